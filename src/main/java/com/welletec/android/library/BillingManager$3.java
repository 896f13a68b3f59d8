/*
 * Runnable queued by beginPurchase that starts the purchase; if the provider refuses,
 * onPurchaseFailed reports it, which later clears pendingSku.
 */
package com.welletec.android.library;

class BillingManager$3
        implements Runnable {
    final BillingManager owner;
    final String sku;

    BillingManager$3(BillingManager owner, String sku) {
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public void run() {
        if (!owner.billing.purchase(sku)) {
            owner.onPurchaseFailed(sku);
        }
    }
}
