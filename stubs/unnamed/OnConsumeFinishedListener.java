package unnamed;

/**
 * Stand-in for Google Play's in-app billing helper (see IabHelper): one of its listeners.
 */
interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
