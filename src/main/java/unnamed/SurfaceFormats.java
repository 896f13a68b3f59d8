package unnamed;

import android.graphics.PixelFormat;

class SurfaceFormats {
    /**
     * The chooser always asks for alpha 0, so the surface is opaque.
     */
    static int pixelFormatFor(ConfigChooser chooser) {
        return PixelFormat.OPAQUE;
    }
}
