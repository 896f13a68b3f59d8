/*
 * These shadows replace the bridge's static callbacks under Robolectric, so the log lines land
 * under ShadowGateway.TAG instead of reaching the engine.
 */
package com.welletec.android.library;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine's ad callbacks (see ShadowGateway): each is logged, and both
 * questions are answered yes.
 */
@Implements(ChartboostBridge.class)
public class ShadowChartboostBridge {

    @Implementation
    protected static void delegate_didCacheInterstitial(String location) {
        ShadowGateway.log("delegate_didCacheInterstitial", location);
    }

    @Implementation
    protected static void delegate_didClickInterstitial(String location) {
        ShadowGateway.log("delegate_didClickInterstitial", location);
    }

    @Implementation
    protected static void delegate_didCloseInterstitial(String location) {
        ShadowGateway.log("delegate_didCloseInterstitial", location);
    }

    @Implementation
    protected static void delegate_didDismissInterstitial(String location) {
        ShadowGateway.log("delegate_didDismissInterstitial", location);
    }

    @Implementation
    protected static void delegate_didFailToLoadInterstitial(String location, String error) {
        ShadowGateway.log("delegate_didFailToLoadInterstitial", location, error);
    }

    @Implementation
    protected static boolean delegate_shouldDisplayInterstitial(String location) {
        ShadowGateway.log("delegate_shouldDisplayInterstitial", location);
        return true;
    }

    @Implementation
    protected static boolean delegate_shouldRequestInterstitialsInFirstSession() {
        ShadowGateway.log("delegate_shouldRequestInterstitialsInFirstSession");
        return true;
    }
}
