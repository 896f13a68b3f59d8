package com.chartboost.sdk;

import unnamed.LoadError;

/**
 * Stand-in for the Chartboost SDK's delegate type (see b): what the SDK tells the app.
 */
public interface e {
    /** Whether to display the interstitial. */
    boolean b(String location);

    /** Cached. */
    void c(String location);

    /** Dismissed. */
    void d(String location);

    /** Closed. */
    void e(String location);

    /** Clicked. */
    void f(String location);

    /** Failed to load. */
    void a(String location, LoadError error);

    /** Whether to request interstitials in the first session. */
    boolean g();
}
