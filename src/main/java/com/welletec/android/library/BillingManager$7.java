/*
 * Runnable queued by onPurchaseFailed that reports the failure to native code as op 2 and then
 * releases the SKU's in-flight marker.
 */
package com.welletec.android.library;

class BillingManager$7
        implements Runnable {
    final BillingManager owner;
    final String sku;

    BillingManager$7(BillingManager owner, String sku) {
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public void run() {
        owner.bridge.a(2, sku, false);
        owner.clearPendingSku(sku);
    }
}
