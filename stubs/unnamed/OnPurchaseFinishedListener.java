package unnamed;

/**
 * Stand-in for Google Play's in-app billing helper (see IabHelper): one of its listeners.
 */
interface OnPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase info);
}
