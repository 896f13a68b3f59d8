/*
 * Shows one remote image in a slot of fixed size and implements AssetLoader: getSize reports the
 * slot size in pixels, and loadAsset starts a download of the orientation-specific asset into its
 * RemoteImageView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.json.JSONObject;

public class AssetImageView extends BaseAssetView
    implements AssetLoader
{

    public AssetImageView(Context context)
    {
        super(context);
        imageView = new RemoteImageView(context);
        addView(imageView, new LinearLayout.LayoutParams(-1, -1));
    }

    public int getSize()
    {
        // 100 dp plus 5 dp padding on each side gives 110 dp, converted to pixels for this
        // context.
        return Utility.dpToPixels(baseSize + padding * 2, getContext());
    }

    public void loadAsset(JSONObject template, int index)
    {
        boolean portrait = com.chartboost.sdk.a.a().j().c();
        JSONObject assets = template.optJSONObject("assets");
        // If either the "assets" object or the entry for the current orientation is missing,
        // nothing is downloaded and the view stays empty.
        if(assets != null)
        {
            JSONObject assetInfo = assets.optJSONObject(portrait ? "portrait" : "landscape");
            if(assetInfo != null)
            {
                Bundle imageData = new Bundle();
                // The index travels with the download in a Bundle, together with the image view
                // that receives the result.
                imageData.putInt("index", index);
                ImageDownloader.getInstance().download(assetInfo.optString("url"), assetInfo.optString("checksum"), null, imageView, imageData);
            }
        }
    }

    private RemoteImageView imageView;
    private static int baseSize = 100;
    private static int padding = 5;

}
