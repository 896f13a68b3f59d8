package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the Chartboost SDK's scrolling ad content (see com.chartboost.sdk.b): a layout of
 * items inside a frame that scrolls.
 */
class ScrollContentView {
    private final FrameLayout view;
    private final LinearLayout layout;
    TouchHandler touchHandler;

    ScrollContentView(Context context, int orientation) {
        view = new FrameLayout(context);
        layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        view.addView(layout);
    }

    View getView() {
        return view;
    }

    LinearLayout getLayout() {
        return layout;
    }

    void setOrientation(int orientation) {
        layout.setOrientation(orientation);
    }

    void setTouchHandler(TouchHandler handler) {
        touchHandler = handler;
    }

    void scrollToEnd() {
        view.scrollTo(Math.max(0, layout.getWidth() - view.getWidth()), Math.max(0, layout.getHeight() - view.getHeight()));
    }
}
