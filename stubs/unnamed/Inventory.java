package unnamed;

import java.util.HashMap;

/**
 * Stand-in for Google Play's in-app billing helper (see IabHelper): product details and owned
 * purchases by SKU.
 */
class Inventory {
    final HashMap<String, SkuDetails> details = new HashMap<>();
    final HashMap<String, Purchase> purchases = new HashMap<>();

    SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }

    boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
