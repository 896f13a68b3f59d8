package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the Chartboost SDK's ad view controller (see com.chartboost.sdk.b): the bar's
 * images, its sizes in dp, and who hears the close button.
 */
public class AdLayoutController {
    public static final int barSize = 47;
    public static final int buttonWidth = 58;
    public static final int buttonHeight = 35;

    public interface CloseListener {
        void onClose();
    }

    public static class Image {
        final Bitmap bitmap;

        public Image(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getWidth() {
            return bitmap.getWidth();
        }

        public int getHeight() {
            return bitmap.getHeight();
        }
    }

    public CloseListener closeListener;
    public Image backgroundImage;
    public Image logoImage;
    public Image closeImage;
}
