package unnamed;

import java.util.List;

/**
 * Stand-in for Google Play's in-app billing helper (see IabHelper): one of its listeners.
 */
interface OnConsumeMultiFinishedListener {
    void onConsumeMultiFinished(List purchases, List results);
}
