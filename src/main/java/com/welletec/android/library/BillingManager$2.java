/*
 * Runnable queued by beginQuery that asks the billing provider for product details. If
 * requestProducts returns false, an empty product array is reported through onProductsReceived, so
 * the query still completes and pendingList is later cleared.
 */
package com.welletec.android.library;

import com.welletec.android.library.iab.ProductData;

import java.util.List;

class BillingManager$2
        implements Runnable {
    final BillingManager owner;
    final List skus;
    final int consumeUntilIndex;

    BillingManager$2(BillingManager owner, List skus, int consumeUntilIndex) {
        this.owner = owner;
        this.skus = skus;
        this.consumeUntilIndex = consumeUntilIndex;
    }

    @Override
    public void run() {
        if (!owner.billing.requestProducts(skus, consumeUntilIndex)) {
            owner.onProductsReceived(new ProductData[0]);
        }
    }
}
