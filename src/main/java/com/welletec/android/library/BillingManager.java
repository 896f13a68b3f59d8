/*
 * Coordinates billing between native code, the activity lifecycle and an IabProvider. Requests
 * from native code arrive through BillingBridge and reach the begin methods. Each begin method
 * sets a pending marker under stateLock and queues the provider call with Gateway.queueEvent.
 * Provider callbacks only append Runnables to queue under queueLock. Results reach native code,
 * and markers are cleared, only when drainQueue runs those Runnables from the activity's update
 * tasks.
 */
package com.welletec.android.library;

import android.app.Activity;
import android.content.Intent;

import com.welletec.android.library.iab.IabListener;
import com.welletec.android.library.iab.IabProvider;
import com.welletec.android.library.iab.ProductData;

import java.util.ArrayList;
import java.util.List;

import unnamed.BillingFactory;

// Adapter between the native bridge, the activity lifecycle and the billing service.
public class BillingManager implements IabListener {

    BillingBridge bridge;
    IabProvider billing;
    /**
     * Non-null while a product query is in flight; beginQuery refuses another query until
     * BillingManager$5 clears it.
     */
    List pendingList;
    /**
     * SKU of the purchase in flight, or null; only one purchase may be pending at a time.
     */
    private String pendingSku;
    private boolean pendingRestore;
    /**
     * Guards pendingList, pendingSku and pendingRestore.
     */
    Object stateLock;
    /**
     * Guards queue: callbacks append to it and drainQueue empties it.
     */
    private Object queueLock;
    /**
     * One shared instance, so detach removes exactly the task that attach added.
     */
    private Runnable drainTask = new BillingManager$1(this);
    private ArrayList queue;

    public BillingManager(String uid) {
        bridge = new BillingBridge(this);
        stateLock = new Object();
        queueLock = new Object();
        queue = new ArrayList();
        billing = BillingFactory.create(this, uid);
    }

    /**
     * Clears the marker only when it still names this SKU, so a late result for another SKU leaves
     * the current purchase marked.
     */
    final void clearPendingSku(String sku) {
        synchronized (stateLock) {
            if (pendingSku != null && pendingSku.equals(sku)) {
                pendingSku = null;
            }
        }
    }

    /**
     * Runs queued tasks in arrival order until the queue is empty, holding queueLock throughout,
     * so callbacks from other threads wait until the drain ends. Queued tasks take stateLock while
     * queueLock is held, so no code may take queueLock while holding stateLock.
     */
    final void drainQueue() {
        synchronized (queueLock) {
            while (true) {
                if (!queue.isEmpty()) {
                    Runnable task = (Runnable) queue.remove(0);
                    task.run();
                    continue;
                }
                break;
            }
        }
    }

    public Object getBridge() {
        return bridge;
    }

    /**
     * Removes the drain task before disposing the provider; results still in the queue stay unsent
     * until a later attach adds the task again.
     */
    public void detach(Activity target) {
        ((FatAppActivity) target).updateTasks.remove(drainTask);
        billing.dispose();
    }

    /**
     * The string from the native call bridge.b() and the request code are passed to the provider's
     * setup.
     */
    public void attach(Activity target, int requestCode) {
        ((FatAppActivity) target).updateTasks.add(drainTask);
        billing.setup(target, requestCode, bridge.b());
    }

    public void handleActivityResult(Activity target, int requestCode, int resultCode, Intent data) {
        billing.onActivityResult(target, requestCode, resultCode, data);
    }

    /**
     * playSound travels unchanged to native code through BillingManager$8.
     */
    @Override
    public void onPurchaseSucceeded(String sku, boolean playSound) {
        synchronized (queueLock) {
            queue.add(new BillingManager$8(this, sku, playSound));
        }
    }

    @Override
    public void onProductsReceived(ProductData[] products) {
        synchronized (queueLock) {
            queue.add(new BillingManager$5(this, products));
        }
    }

    /**
     * Test-and-set under stateLock: beginPurchase("a") followed by beginPurchase("b") returns true
     * and then false, until the result for "a" is drained and clearPendingSku runs.
     */
    boolean beginPurchase(String sku) {
        synchronized (stateLock) {
            if (pendingSku != null) {
                return false;
            }
            pendingSku = sku;
        }
        Gateway.queueEvent(new BillingManager$3(this, sku));
        return true;
    }

    /**
     * Works like beginPurchase for queries: the list is stored as pendingList and is cleared only
     * when BillingManager$5 runs.
     */
    boolean beginQuery(List skus, int consumeUntilIndex) {
        synchronized (stateLock) {
            if (pendingList != null) {
                return false;
            }
            pendingList = skus;
        }
        Gateway.queueEvent(new BillingManager$2(this, skus, consumeUntilIndex));
        return true;
    }

    /**
     * Cancellation is sent to native code as op 1 and also frees the SKU.
     */
    @Override
    public void onPurchaseCancelled(String sku) {
        synchronized (queueLock) {
            queue.add(new BillingManager$6(this, sku));
        }
    }

    boolean isBillingReady() {
        synchronized (billing) {
            return billing.isAvailable();
        }
    }

    @Override
    public void onPurchaseFailed(String sku) {
        synchronized (queueLock) {
            queue.add(new BillingManager$7(this, sku));
        }
    }

    boolean isInAppSupported() {
        synchronized (billing) {
            return billing.supportsRestore();
        }
    }

    /**
     * True while any of the three operations is pending; native code reads this as bridge op 2.
     */
    boolean isBusy() {
        synchronized (stateLock) {
            if (pendingList == null && pendingSku == null && !pendingRestore) {
                return false;
            }
            return true;
        }
    }

    /**
     * pendingRestore is cleared only by onRestoreFinished, which writes directly under stateLock
     * rather than going through the queue.
     */
    boolean beginRestore() {
        synchronized (stateLock) {
            if (pendingRestore) {
                return false;
            }
            pendingRestore = true;
        }
        Gateway.queueEvent(new BillingManager$4(this));
        return true;
    }

    @Override
    public void onRestoreFinished() {
        synchronized (stateLock) {
            pendingRestore = false;
        }
    }
}
