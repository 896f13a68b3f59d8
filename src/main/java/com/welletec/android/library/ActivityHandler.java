/*
 * Runs queued Runnables on the handler's thread, but only for the activity that queued them. Each
 * setActivity bumps a generation counter, and every message carries that counter in arg1.
 * handleMessage compares arg1 with the current generation, so work posted for a destroyed activity
 * is logged and dropped once a new activity registers.
 */
package com.welletec.android.library;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ActivityHandler extends Handler {

    private FatAppActivity activity;
    private int generation;

    public ActivityHandler() {
        activity = null;
        generation = 0;
    }
    
    public synchronized FatAppActivity getActivity() {
        return activity;
    }
    
    public synchronized void setActivity(FatAppActivity pActivity) {
        if (activity == null) {
            activity = pActivity;
            // Example: the first activity gets generation 1, and after clearActivity and a new
            // setActivity the generation becomes 2, so messages still carrying 1 are discarded.
            ++generation;
        } else {
            Log.e("Fatapps", "Attempt to create a second concurrent Activity.");
        }
    }

    public synchronized void queueEvent(Runnable r) {
        // With no activity registered the Runnable is dropped, not kept for later.
        if (activity != null) {
            sendMessage(obtainMessage(0, generation, 0, r));
        }
    }
    
    public synchronized void queueDelayedEvent(Runnable r, int millis) {
        if (activity != null) {
            sendMessageDelayed(obtainMessage(0, generation, 0, r), millis);
        }
    }
    
    public synchronized void clearActivity() {
        activity = null;
    }

    @Override
    public void handleMessage(Message aMessage) {
        if (aMessage.arg1 == generation) {
            Runnable r = (Runnable)aMessage.obj;
            r.run();
        } else {
            Log.w("Fatapps", "Activity recipient of message has been destroyed.");
        }
    }
}
