/*
 * GLSurfaceView that installs ConfigChooser, ContextFactory and GameRenderer, and forwards touches
 * to the activity's input controller. The contextCreated array is shared, so the cell the context
 * factory sets through this view is the same one the renderer holds.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.welletec.android.library.FatAppActivity;
import com.welletec.android.library.GameInputController;

public class GameSurfaceView extends GLSurfaceView {
    boolean active = false;
    final int[] contextCreated = { 0 };
    private final GameInputController inputHandler;

    public GameSurfaceView(FatAppActivity context) {
        super(context);
        this.inputHandler = context.accelerometerListener;
        // Set up a chooser according to our needs.
        ConfigChooser chooser = new ConfigChooser(this);
        // Set the pixel format based on the chosen configuration.
        int pixelFormat = SurfaceFormats.pixelFormatFor(chooser);
        this.getHolder().setFormat(pixelFormat);
        // GLSurfaceView requires the chooser and the context factory to be set before setRenderer,
        // which starts the render thread.
        this.setEGLConfigChooser(chooser);
        this.setEGLContextFactory(new ContextFactory(this));
        this.setRenderer(new GameRenderer(contextCreated));
    }

    /**
     * Read by ConfigChooser to decide whether to log requested and offered configs.
     */
    static boolean debugLogging = false;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return inputHandler.onTouchEvent(e);
    }
}
