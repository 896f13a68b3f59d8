package unnamed;

/**
 * Stand-in for Google Play's in-app billing helper (see IabHelper): one purchase.
 */
class Purchase {
    final String sku;
    final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    String getSku() {
        return sku;
    }

    String getDeveloperPayload() {
        return developerPayload;
    }
}
