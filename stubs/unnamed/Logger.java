package unnamed;

import android.util.Log;

/**
 * Stand-in for the Chartboost SDK's logger (see com.chartboost.sdk.b).
 */
class Logger {
    static void debug(String tag, String message, Exception cause) {
        Log.d(tag, message, cause);
    }
}
