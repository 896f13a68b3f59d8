package unnamed;

import android.content.Context;

/**
 * Stand-in for the Chartboost SDK's touch handling of an ad view (see com.chartboost.sdk.b).
 */
class TouchHandler {
    final AdLayout layout;

    TouchHandler(AdLayout layout, Context context) {
        this.layout = layout;
    }
}
