/*
 * Reports the outcome of consuming one purchase: success delivers the SKU with the given sound
 * flag, and failure reports it as cancelled.
 */
package unnamed;

class ConsumeCallback implements OnConsumeFinishedListener {

    final IabBillingManager owner;
    /**
     * Passed through unchanged as the second argument of onPurchaseSucceeded.
     */
    final boolean playSound;

    ConsumeCallback(IabBillingManager owner, boolean playSound) {
        this.owner = owner;
        this.playSound = playSound;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess())
            owner.listener.onPurchaseSucceeded(purchase.getSku(), playSound);
        else
            // Treat a failed consumption request as an
            // undelivered product.
            owner.listener.onPurchaseCancelled(purchase.getSku());
    }

}
