package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welletec.android.library.FatAppActivity;

/**
 * Full-screen image view that shows a bitmap resource over the game container, scaled to fit and
 * centred. The constructor decodes the bitmap without density scaling and registers layoutTask as
 * an orientation listener on the container. onSizeChanged and that task both call updateMatrix,
 * which builds the image matrix from the image size, the fit box and the view size. show and hide
 * add and remove the view, and release undoes the registration and recycles the bitmap.
 */
public class SplashView extends ImageView {
    Runnable layoutTask;
    int viewWidth;
    int viewHeight;
    boolean shown;

    final GameContainer container;
    Bitmap bitmap;
    Dimensions fitSize;
    Dimensions imageSize;

    public SplashView(FatAppActivity context, int resId) {
        super(context);
        // The container comes from the activity's gameView field, so that field must be set before
        // this view is built.
        container = context.gameView;

        setScaleType(ScaleType.MATRIX);
        fitSize = new Dimensions();

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inSampleSize = 1;
        options.inScaled = false;
        options.inDither = false;

        // Setting default density for input, screen and target, with inScaled off, keeps the
        // decoded bitmap at the resource's own pixel size on any device.
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;

        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId, options);
        decoded.setDensity(Bitmap.DENSITY_NONE);

        setImageBitmap(decoded);
        // The area outside the scaled image shows this background color.
        setBackgroundColor(decoded.getPixel(0, 0));

        imageSize = new Dimensions(options.outWidth, options.outHeight);
        // The fit box is clamped to the image size, so the scale never targets a box larger than
        // the bitmap.
        fitSize.width = Math.min(fitSize.width, imageSize.width);
        fitSize.height = Math.min(fitSize.height, imageSize.height);
        fitSize.orientation = imageSize.orientation;
        bitmap = decoded;

        layoutTask = new Runnable() {
            @Override
            public void run() {
                // Skips the update until onSizeChanged has recorded a nonzero size.
                if (viewWidth > 0 && viewHeight > 0) {
                    updateMatrix();
                }
            }
        };
        container.configListeners.add(layoutTask);
    }

    private void addToContainer() {
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeFromContainer() {
        container.removeView(this);
    }

    final void updateMatrix() {
        if (bitmap != null) {
            Dimensions viewSize = new Dimensions(viewWidth, viewHeight);
            // An even image orientation turns the bitmap by -90 degrees about its centre, so the
            // translation uses height and width swapped. Halves use integer division, so a width
            // of 801 gives -400.
            boolean rot = (imageSize.orientation & 1) == 0;
            Matrix m = new Matrix();
            if (rot) {
                m.setTranslate(-imageSize.height / 2, -imageSize.width / 2);
                m.postRotate(-90);
            } else {
                m.setTranslate(-imageSize.width / 2, -imageSize.height / 2);
            }

            float scale;

            // The cross-multiplied comparison picks the tighter axis without dividing. Example: a
            // 1080x1920 view and an 800x600 fit box give 648000 < 1536000, so scale is 1080/800 =
            // 1.35 and the width is the limit.
            if (viewSize.width * fitSize.height < viewSize.height * fitSize.width) {
                scale = (float) viewSize.width / fitSize.width;
            } else {
                scale = (float) viewSize.height / fitSize.height;
            }

            Matrix tmp = new Matrix();
            tmp.setScale(scale, scale);

            m.postConcat(tmp);

            // An even view orientation rotates by 90 degrees and centres on the swapped halves;
            // otherwise the image centre moves to the view centre.
            rot = (viewSize.orientation & 1) == 0;
            if (rot) {
                m.postRotate(90);
                tmp.setTranslate(viewSize.height / 2, viewSize.width / 2);
            } else {
                tmp.setTranslate(viewSize.width / 2, viewSize.height / 2);
            }

            m.postConcat(tmp);

            setImageMatrix(m);
        }
    }

    public void show() {
        addToContainer();
        shown = true;
    }

    public void hide() {
        shown = false;
        removeFromContainer();
    }

    /**
     * Unregisters the listener first, removes the view if it is shown, then recycles the bitmap.
     * The null bitmap makes any later updateMatrix do nothing.
     */
    public void release() {
        if (layoutTask != null) {
            container.configListeners.remove(layoutTask);
        }
        if (shown) {
            hide();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        layoutTask = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw,
                                 int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only a real size change recomputes the matrix.
        if (w != oldw || h != oldh) {
            viewWidth = w;
            viewHeight = h;
            updateMatrix();
        }
    }
}
