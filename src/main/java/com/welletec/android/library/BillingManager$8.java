package com.welletec.android.library;

class BillingManager$8
        implements Runnable {
    final BillingManager owner;
    final String sku;
    final boolean flag;

    BillingManager$8(BillingManager owner, String sku, boolean flag) {
        this.owner = owner;
        this.sku = sku;
        this.flag = flag;
    }

    @Override
    public void run() {
        // flag carries the acknowledged value from onPurchaseSucceeded.
        owner.bridge.a(3, sku, flag);
        owner.clearPendingSku(sku);
    }
}
