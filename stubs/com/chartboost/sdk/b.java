package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;

import unnamed.Utility;

/**
 * Stand-in for the Chartboost SDK's interstitial service (an ad service, not rebuilt): it keeps the
 * set of cached locations and answers through the delegate; no ad is ever put on screen.
 */
public class b {
    private static final b instance = new b();
    private final HashSet cached = new HashSet();
    private e delegate;

    public static b a() {
        return instance;
    }

    public void a(Activity activity, String appId, String appSignature, e delegate) {
        Utility.context = activity.getApplicationContext();
        this.delegate = delegate;
    }

    /**
     * Starts the session.
     */
    public void b() {
    }

    /**
     * Caches the interstitial for a location.
     */
    public void a(String location) {
        cached.add(location);
        delegate.c(location);
    }

    public boolean c(String location) {
        return cached.contains(location);
    }

    /**
     * Shows a cached interstitial if the delegate agrees; it is dismissed at once.
     */
    public void b(String location) {
        if (cached.contains(location) && delegate.b(location)) {
            cached.remove(location);
            delegate.d(location);
        }
    }

    /**
     * The back press: no ad is on screen to take it.
     */
    public boolean e() {
        return false;
    }

    public void a(Activity activity) {
    }

    public void c(Activity activity) {
    }

    public void e(Activity activity) {
    }
}
