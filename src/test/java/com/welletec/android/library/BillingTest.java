package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welletec.android.library.iab.ProductData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import unnamed.IabHelper;

/**
 * Job 13 (billing through the engine's bridge), with BillingBridge's op codes and BillingManager's
 * one-at-a-time rules.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * The purchase screen closes with RESULT_OK, and its result goes back to the activity.
     */
    static void purchaseScreenCloses(AppHost host) {
        AppHost.idle();
        ShadowActivity.IntentForResult request = shadowOf(host.activity).getNextStartedActivityForResult();
        // The purchase screen must have been started with this request code for its result to come
        // back to the activity.
        assertEquals(65546, request.requestCode);
        shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Drawing a frame hands the queued purchase result to the engine.
        host.frames(1);
    }

    @Test
    public void theEngineQueriesBuysAndRestoresThroughTheBridge() {
        AppHost host = new AppHost();
        BillingBridge bridge = AppLibrary.billingManager.bridge;
        IabHelper.listProduct("coins", "Coins", "A bag of coins", "$0.99");
        IabHelper.listProduct("stadium", "Stadium", "A new stadium", "$1.99");
        assertTrue(bridge.handleQuery(0, null, 0));
        assertTrue(bridge.handleQuery(1, null, 0));
        assertFalse(bridge.handleQuery(2, null, 0));

        // The first (token) SKUs are consumed after purchase; the rest are kept.
        assertTrue(bridge.handleQuery(3, new String[] {"coins", "stadium", "ball"}, 1));
        // After the op 3 query, op 2 succeeds where it failed before.
        assertTrue(bridge.handleQuery(2, null, 0));
        // A second op 3 is refused while the first query's result has not yet gone to the engine.
        assertFalse(bridge.handleQuery(3, new String[] {"coins"}, 1));
        AppHost.idle();
        // Idling alone does not deliver the query result; the frame on the next line does.
        assertTrue(AppHost.engine("billingResult").isEmpty());
        host.frames(1);
        // Only the two listed SKUs come back. ball was requested but has no listing, so it is
        // absent.
        assertEquals(Arrays.asList("billingResult [0, [coins, stadium], false]"), AppHost.engine("billingResult"));

        // Unpaid, the purchase is cancelled and nothing is delivered.
        assertTrue(bridge.handleQuery(4, "coins", 0));
        // A second purchase is refused while the first still waits for its screen to close.
        assertFalse(bridge.handleQuery(4, "stadium", 0));
        purchaseScreenCloses(host);
        // Entry 0 is the query result, so the cancelled purchase is entry 1, with code 1.
        assertEquals("billingResult [1, coins, false]", AppHost.engine("billingResult").get(1));

        IabHelper.markPaid("coins");
        IabHelper.markPaid("stadium");
        assertTrue(bridge.handleQuery(4, "coins", 0));
        purchaseScreenCloses(host);
        assertTrue(bridge.handleQuery(4, "stadium", 0));
        purchaseScreenCloses(host);
        // Each paid purchase gives code 3 with true, the flag for a direct result of a purchase
        // request.
        assertEquals(Arrays.asList("billingResult [3, coins, true]", "billingResult [3, stadium, true]"),
                AppHost.engine("billingResult").subList(2, 4));

        // Restoring delivers the kept stadium again; the coins were consumed.
        assertTrue(bridge.handleQuery(5, null, 0));
        AppHost.idle();
        host.frames(1);
        // stadium comes back with false because a restore is not a purchase request.
        assertEquals(Arrays.asList("billingResult [3, stadium, false]"), AppHost.engine("billingResult").subList(4, 5));
        // Five results in all confirm that the consumed coins were not restored.
        assertEquals(5, AppHost.engine("billingResult").size());
        assertFalse(bridge.handleQuery(2, null, 0));
        host.destroy();
    }

    @Test
    public void oneRequestOfAKindAtATime() {
        BillingManager manager = new BillingManager("user");
        BillingBridge bridge = manager.bridge;
        // Without a launched app, op 0 is refused. Unknown op 9 and a query with no SKUs are
        // refused as well.
        assertFalse(bridge.handleQuery(0, null, 0));
        assertFalse(bridge.handleQuery(9, null, 0));
        assertFalse(bridge.handleQuery(3, new String[0], 0));
        assertFalse(manager.isBusy());

        assertTrue(manager.beginPurchase("a"));
        assertFalse(manager.beginPurchase("b"));
        // A late result for another SKU leaves the purchase pending.
        manager.clearPendingSku("b");
        assertTrue(manager.isBusy());
        manager.clearPendingSku("a");
        assertFalse(manager.isBusy());

        assertTrue(manager.beginRestore());
        assertFalse(manager.beginRestore());
        // Finishing the restore frees its slot.
        manager.onRestoreFinished();
        assertFalse(manager.isBusy());

        // A query's slot is freed only once its result has gone to the engine.
        assertTrue(manager.beginQuery(Arrays.asList("a"), 0));
        manager.onProductsReceived(new ProductData[0]);
        assertTrue(manager.isBusy());
        manager.drainQueue();
        assertFalse(manager.isBusy());
        // An empty product array reaches the engine as an empty list under code 0.
        assertEquals(Arrays.asList("billingResult [0, [], false]"), AppHost.engine("billingResult"));
    }
}
