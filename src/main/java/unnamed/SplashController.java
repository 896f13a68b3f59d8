package unnamed;

import com.welletec.android.library.FatAppActivity;
import com.welletec.android.library.Gateway;

/**
 * Reference-counts requests to show the splash image. The first acquire looks up a drawable named
 * splash in the app package and shows a SplashView for it. The release that brings the count back
 * to zero releases that view.
 */
class SplashController {
    final GameContainer owner;
    private int refCount;
    private SplashView splashView;

    SplashController(GameContainer owner) {
        this.owner = owner;
    }

    public void acquire() {
        if (refCount++ == 0) {
            FatAppActivity activity = Gateway.getActivity();
            int splashId = activity.getResources().getIdentifier("splash", "drawable",
                    activity.getPackageName());

            // A zero id means no such drawable: the count still rises, and later releases only
            // decrement it.
            if (splashId != 0) {
                splashView = new SplashView(activity, splashId);
                splashView.show();
            }
        }
    }

    public void setMessage(String message) {
    }

    public void release() {
        if (--refCount == 0 && splashView != null) {
            splashView.release();
            splashView = null;
        }
    }
}
