package unnamed;

import android.content.res.Configuration;

/**
 * A width and height, with the orientation numbered as Configuration numbers it.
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
        this.width = width;
        this.height = height;
        orientation = width < height ? Configuration.ORIENTATION_PORTRAIT
                : width > height ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_SQUARE;
    }
}
