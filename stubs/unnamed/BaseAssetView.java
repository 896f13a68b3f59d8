package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Chartboost SDK's base view of ad assets (see com.chartboost.sdk.b).
 */
public class BaseAssetView extends LinearLayout {
    public BaseAssetView(Context context) {
        super(context);
    }
}
