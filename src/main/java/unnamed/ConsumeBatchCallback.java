/*
 * Handles the end of a batch consumption: each purchase whose result at the same index succeeded
 * is reported to the listener without sound, then the completion task runs.
 */
package unnamed;

import java.util.List;

class ConsumeBatchCallback implements OnConsumeMultiFinishedListener {

    final Runnable onDone;
    final IabBillingManager owner;

    ConsumeBatchCallback(IabBillingManager owner, Runnable onDone) {
        this.owner  = owner;
        this.onDone = onDone;
    }

    @Override
    public void onConsumeMultiFinished(List purchases, List results) {

        // Report each successfully consumed purchase.
        for (int q = 0; q < purchases.size(); ++q) {

            // Not the direct result of a purchase request.
            if (((IabResult) results.get(q)).isSuccess())
                owner.listener.onPurchaseSucceeded(((Purchase) purchases.get(q)).getSku(), false);

        }

        // Runs even when every consumption failed, so the follow-up report still happens.
        onDone.run();

    }

}
