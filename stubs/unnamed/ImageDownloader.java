package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the Chartboost SDK's image downloader (see com.chartboost.sdk.b): fetches nothing,
 * and hands the request to the view that is to show it.
 */
class ImageDownloader {
    private static final ImageDownloader instance = new ImageDownloader();

    static ImageDownloader getInstance() {
        return instance;
    }

    void download(String url, String checksum, Runnable onDone, RemoteImageView view, Bundle data) {
        view.url = url;
        view.checksum = checksum;
        view.data = data;
        if (onDone != null) {
            onDone.run();
        }
    }
}
