package com.welletec.android.library;

import com.welletec.android.library.iab.ProductData;

import java.util.List;

class BillingManager$2
        implements Runnable {
    final BillingManager owner;
    final List skus;
    final int timeout;

    BillingManager$2(BillingManager owner, List list, int time) {
        this.owner = owner;
        skus = list;
        timeout = time;
    }

    @Override
    public void run() {
        // A query that cannot start is reported as an empty product list, which also frees
        // pendingList.
        if (!owner.billing.requestProducts(skus, timeout)) {
            owner.onProductsReceived(new ProductData[0]);
        }
    }
}
