package com.welletec.android.library;

class BillingManager$8
        implements Runnable {
    final BillingManager owner;
    final String sku;
    final boolean playSound;

    BillingManager$8(BillingManager owner, String sku, boolean playSound) {
        this.owner = owner;
        this.sku = sku;
        this.playSound = playSound;
    }

    @Override
    public void run() {
        // playSound is true when this is the direct result of a purchase request.
        owner.bridge.a(3, sku, playSound);
        owner.clearPendingSku(sku);
    }
}
