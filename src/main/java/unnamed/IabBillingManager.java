package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.welletec.android.library.iab.IabListener;
import com.welletec.android.library.iab.IabProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * In-app billing provider backed by {@link IabHelper}.
 */
public class IabBillingManager implements IabProvider {

    /**
     * The real manager class: IabHelper.
     */
    IabHelper helper;

    /**
     * Whether the setup has finished successfully.
     * <p>
     * When this is true, {@link #helper} is non-null.
     */
    boolean setupDone;

    /**
     * Activity currently associated with the manager.
     */
    Activity activity;

    /**
     * Request code used for launching the purchase flow, set in the
     * {@link #setup(android.app.Activity, int, String)} call.
     */
    int requestCode;

    /**
     * The listener which receives the callbacks.
     */
    final IabListener listener;

    /**
     * The prefix used for naming purchase requests.
     */
    final String tagPrefix;

    /**
     * The set of item-SKUs which require consumption after purchase.
     */
    Set consumeSkus = new HashSet(16);

    /**
     * The set of item-SKUs which require no consumption after purchase.
     */
    Set grantSkus = new HashSet(16);

    /**
     * Pending request passed to {@link #requestProducts(java.util.List, int)}.
     *
     * @see #pendingStartIndex
     */
    List pendingSkus;

    /**
     * Pending request index passed to {@link #requestProducts(java.util.List, int)}.
     *
     * @see #pendingSkus
     */
    int pendingStartIndex;

    public IabBillingManager(IabListener listener, String tagPrefix) {
        this.listener = listener;
        this.tagPrefix = tagPrefix;
    }

	/*
     * Common methods.
	 */

    /**
     * Releases the resources for the connection between this instance
     * and Google play.
     */
    @Override
    public void dispose() {
        if (setupDone) {
            helper.dispose();
        }
        pendingSkus = null;
        pendingStartIndex = 0;
        setupDone = false;
        activity = null;
        helper = null;
    }

    /**
     * Handles the returning value of purchase requests.
     *
     * @param data Data passed back.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (this.activity == activity && setupDone) {
            helper.handleActivityResult(this.requestCode, resultCode, data);
        }
    }

    /**
     * Initializes the BillingManager and sets up the connection.
     */
    @Override
    public void setup(Activity activity, int requestCode, String base64PublicKey) {

        // Bookkeeping the arguments.
        this.activity = activity;
        this.requestCode = requestCode;

        // Create the helper, passing it our context and the public key to verify signatures with
        helper = new IabHelper(activity, base64PublicKey);

        // Async initialization will be called when the callback received.
        helper.startSetup(new SetupCallback(this, helper));
    }

    /**
     * Starts a purchase for a given item.
     */
    @Override
    public boolean purchase(String item) {

        if (!setupDone) {
            return false;
        }

        String requestTag = tagPrefix + SystemClock.uptimeMillis();

        helper.launchPurchaseFlow(
                activity, item, requestCode,
                new PurchaseResultCallback(this,requestTag, item),
                requestTag);

        return true;
    }

    /**
     * Queries the product details for the given SKUs. The SKUs before
     * consumeUntilIndex require consumption, the rest do not.
     */
    @Override
    public boolean requestProducts(List skuList, int consumeUntilIndex) {

        if (!setupDone) {

            // Save the request until we get the chance to process it once the setup has done.
            pendingSkus        = skuList;
            pendingStartIndex  = consumeUntilIndex;

        }
        else {

            // Process at once.

            // Prepare the callback.
            for (int i = 0; i < consumeUntilIndex; ++i)
                consumeSkus.add(skuList.get(i));
            for (int i = consumeUntilIndex; i < skuList.size(); ++i)
                grantSkus.add(skuList.get(i));

            // Issue a query request and handle the results in the callback.
            helper.queryInventoryAsync(
                    true,
                    skuList,
                    new PurchaseQueryCallback(this, skuList));
        }

        return true;
    }

    /**
     * Restoring purchases is supported.
     */
    @Override
    public boolean supportsRestore() {
        return true;
    }

    /**
     * Whether the billing setup has completed successfully.
     */
    @Override
    public boolean isAvailable() {
        return setupDone;
    }

    /**
     * Queries the purchased items.
     *
     * grants items that don't require consumption.
     * consumes items that need consumption.
     *
     */
    @Override
    public boolean restorePurchases() {

        if (!setupDone) {
            return false;
        }
        else {
            helper.queryInventoryAsync(new RestoreCallback(this));
            return true;
        }
    }

	/*
	* Helper methods.
	 */

    /**
     * Consumes the newly purchased item and then reports it to the listener.
     *
     * @param purchase The newly purchased item.
     */
    void handlePurchase(Purchase purchase, boolean playSound) {
        helper.consumeAsync(purchase, new ConsumeCallback(this, playSound));
    }

    /**
     * Consumes a batch of items and runs the given runnable once all done.
     */
    void consumePurchases(List purchases, Runnable onAllDone) {

        // Immediately call the handler if no more items.
        if (purchases.isEmpty()) {
            onAllDone.run();
        }
        // Otherwise call the async method and consume them in a batch.
        else {
            helper.consumeAsync(purchases, new ConsumeBatchCallback(this, onAllDone));
        }
    }

}
