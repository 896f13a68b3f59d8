package unnamed;

import android.content.res.Configuration;

/**
 * A size held with the shorter side as width and the longer as height, with the orientation it was
 * given in numbered as Configuration numbers it.
 */
class Dimensions {
    int width;
    int height;
    int orientation;

    /**
     * Bounds nothing: both sides are as large as an int goes.
     */
    Dimensions() {
        width = Integer.MAX_VALUE;
        height = Integer.MAX_VALUE;
    }

    Dimensions(int width, int height) {
        this.width = Math.min(width, height);
        this.height = Math.max(width, height);
        orientation = width < height ? Configuration.ORIENTATION_PORTRAIT
                : width > height ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_SQUARE;
    }
}
