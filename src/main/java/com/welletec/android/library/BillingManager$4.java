/*
 * Runnable queued by beginRestore; if the provider will not start a restore, onRestoreFinished
 * clears the pending-restore flag at once.
 */
package com.welletec.android.library;

class BillingManager$4
        implements Runnable {
    final BillingManager owner;

    BillingManager$4(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.billing.restorePurchases()) {
            owner.onRestoreFinished();
        }
    }
}
