package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Stand-in for the Chartboost SDK's downloaded image view (see com.chartboost.sdk.b): it keeps the
 * asset it was asked to show.
 */
public class RemoteImageView extends ImageView {
    public String url;
    public String checksum;
    public Bundle data;

    public RemoteImageView(Context context) {
        super(context);
    }
}
