package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Chartboost SDK's view holder (see com.chartboost.sdk.b): a frame around one view.
 */
class ViewWrapper extends FrameLayout {
    ViewWrapper(Context context, View content) {
        super(context);
        addView(content);
    }
}
