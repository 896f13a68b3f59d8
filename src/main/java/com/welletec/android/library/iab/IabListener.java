package com.welletec.android.library.iab;

/**
 * Receives an IabProvider's results.
 */
public interface IabListener {
    void onProductsReceived(ProductData[] products);

    /**
     * playSound is true when this is the direct result of a purchase request.
     */
    void onPurchaseSucceeded(String sku, boolean playSound);

    void onPurchaseCancelled(String sku);

    void onPurchaseFailed(String sku);

    void onRestoreFinished();
}
