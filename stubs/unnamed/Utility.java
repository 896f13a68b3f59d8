package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Chartboost SDK's helpers (see com.chartboost.sdk.b); the SDK keeps the context
 * it was started with.
 */
public class Utility {
    public static Context context;

    public static int dpToPixels(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE);
    }
}
