package unnamed;

/**
 * Stand-in for Google Play's in-app billing helper (see IabHelper): one product's details.
 */
class SkuDetails {
    final String id, title, description, price;

    SkuDetails(String id, String title, String description, String price) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    String getId() {
        return id;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    String getPrice() {
        return price;
    }
}
