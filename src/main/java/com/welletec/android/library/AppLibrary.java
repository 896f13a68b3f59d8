/*
 * Process-wide singleton holding the static state flags, audio manager, preferences and billing
 * manager. The lifecycle hooks onResume, onPause and onStop do not act directly; each queues a
 * small Runnable through Gateway.queueEvent. attachActivity must run before detachActivity or any
 * use of prefs or billingManager, because only the first attach creates them.
 */
package com.welletec.android.library;

import android.app.Activity;
import android.content.SharedPreferences;

import com.welletec.android.library.audiostub.ResourceManager;

import java.util.UUID;

public class AppLibrary {

    /**
     * Set by the first attachActivity once preferences and the billing manager exist, so later
     * attaches skip initPrefs.
     */
    private boolean initialized;
    public static StateFlags flags;
    public static ResourceManager audio;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static BillingManager billingManager;
    public static AppLibrary instance = new AppLibrary();

    static {
        flags = new StateFlags();
        audio = new ResourceManager();
    }

    private AppLibrary() {
    }

    public static void onResume() {
        Gateway.queueEvent(new AppLibrary$1());
    }

    private void initPrefs(Activity activity) {
        // getPreferences is per activity, so the first attached activity decides which
        // preferences are used.
        prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing user id is created once as a random UUID and committed at once, so later
        // launches reuse the same id for the billing manager.
        String userId = NativeGateway.GetPrefString("UniqueUserID");
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            NativeGateway.SetPrefString("UniqueUserID", userId);
            NativeGateway.CommitPrefs();
        }
        billingManager = new BillingManager(userId);
    }

    public static void onPause() {
        Gateway.queueEvent(new AppLibrary$2());
    }

    public static void onStop() {
        Gateway.queueEvent(new AppLibrary$3());
    }

    public void attachActivity(FatAppActivity activity) {
        if (!initialized) {
            initPrefs(activity);
            initialized = true;
        }
        // Runs on every attach, including the first, where initPrefs has just set billingManager;
        // 65546 is handed on as the request code.
        billingManager.attach(activity, 65546);
    }

    public void detachActivity(FatAppActivity activity) {
        billingManager.detach(activity);
    }
}
