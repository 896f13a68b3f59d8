/*
 * Runnable queued by onProductsReceived and run by drainQueue; it sends the product array to
 * native code as op 0 and then clears pendingList, so beginQuery accepts a new query only after
 * this result has gone out.
 */
package com.welletec.android.library;

import com.welletec.android.library.iab.ProductData;

class BillingManager$5
        implements Runnable {
    final BillingManager owner;
    final ProductData[] products;

    BillingManager$5(BillingManager owner, ProductData[] products) {
        this.owner = owner;
        this.products = products;
    }

    @Override
    public void run() {
        // Forward the query result, then allow another query to start.
        owner.bridge.a(0, products, false);
        synchronized (owner.stateLock) {
            owner.pendingList = null;
        }
    }
}
