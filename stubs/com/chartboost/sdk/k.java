package com.chartboost.sdk;

import android.content.Context;
import android.widget.RelativeLayout;

import unnamed.AdLayoutController;

/**
 * Stand-in for the Chartboost SDK's base ad view (see b): lays itself out through a(width, height)
 * whenever its size changes.
 */
public abstract class k extends RelativeLayout {
    /** True while the view asks for a fresh layout itself. */
    protected boolean a_2;

    public k(AdLayoutController controller, Context context) {
        super(context);
    }

    protected abstract void a(int width, int height);

    /**
     * Drops the view's resources.
     */
    public void c() {
        removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a(w, h);
    }
}
