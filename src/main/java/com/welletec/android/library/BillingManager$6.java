package com.welletec.android.library;

class BillingManager$6
        implements Runnable {
    final BillingManager owner;
    final String sku;

    BillingManager$6(BillingManager owner, String sku) {
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public void run() {
        // Forward the billing result and release this SKU's in-flight marker.
        owner.bridge.a(1, sku, false);
        // Cleared after the bridge call, so a beginPurchase made during it is refused.
        owner.clearPendingSku(sku);
    }
}
