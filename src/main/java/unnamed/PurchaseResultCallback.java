package unnamed;

class PurchaseResultCallback implements OnPurchaseFinishedListener {

    final IabBillingManager owner;
    final String requestTag;
    final String sku;

    PurchaseResultCallback(IabBillingManager owner, String requestTag, String sku) {
        this.owner = owner;
        this.requestTag = requestTag;
        this.sku = sku;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        // Check whether the returned developer payload matches the request tag we issued with.
        // If it doesn't, the purchase is reported as failed.
        if (result.isSuccess()) {
            if (info.getDeveloperPayload().equals(requestTag)) {

                // Differentiate not-consumable products from the others.
                if (owner.consumeSkus.contains(sku))
                    // This is the direct result of a purchase request.
                    owner.handlePurchase(info, true);
                else
                    // Requires no consumption, so deliver it right away.
                    owner.listener.onPurchaseSucceeded(sku, true);
            }
            else
                owner.listener.onPurchaseFailed(sku);
        }
        else {
            switch (result.getResponse()) {
                case -1005:
                case 1:
                    owner.listener.onPurchaseCancelled(sku);
                    break;
                case 7:
                    // Not the direct result of this purchase request.
                    owner.listener.onPurchaseSucceeded(sku, false);
                    break;
                default:
                    owner.listener.onPurchaseFailed(sku);
                    break;
            }
        }
    }

}
