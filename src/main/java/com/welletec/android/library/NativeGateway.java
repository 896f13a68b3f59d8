package com.welletec.android.library;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * Statics that the engine calls by name; Gateway hands this class to the engine.
 */
public class NativeGateway {

    /**
     * Returns null when the key is unset.
     */
    public static String GetPrefString(String key) {
        return AppLibrary.prefs.getString(key, null);
    }

    public static void SetPrefString(String key, String value) {
        AppLibrary.prefsEditor.putString(key, value);
    }

    public static void CommitPrefs() {
        AppLibrary.prefsEditor.commit();
    }

    /**
     * params holds key/value pairs: key at even indexes, its value after it. A last key with no
     * value is dropped.
     */
    public static void FlurryLogEvent(String name, boolean timed, String[] params) {
        HashMap parameters = new HashMap();
        for (int i = 0; i + 1 < params.length; i += 2) {
            parameters.put(params[i], params[i + 1]);
        }
        FlurryAgent.logEvent(name, parameters, timed);
    }
}
