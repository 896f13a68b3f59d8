package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Replacement for the Flurry analytics agent (the served one lacks these calls): it keeps the
 * session and logs each event with its parameters under TAG.
 */
public final class FlurryAgent {
    public static final String TAG = "Flurry";
    /** The key of the running session, null when none runs. */
    public static String sessionKey;
    static int logLevel = Log.WARN;
    static boolean logEnabled = true;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
        Log.i(TAG, "session started " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended " + sessionKey);
        sessionKey = null;
    }

    public static void logEvent(String eventId, Map parameters, boolean timed) {
        Log.i(TAG, "event " + eventId + " " + parameters + (timed ? " timed" : ""));
    }
}
