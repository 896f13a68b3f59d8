/*
 * Drives each GL frame for the activity. onDrawFrame flushes pending input, runs the activity's
 * update tasks on the render thread and reports the frame to Gateway, then queues a task that
 * calls Gateway.mainThreadUpdate. Surface creation and size changes are forwarded to Gateway.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import com.welletec.android.library.FatAppActivity;
import com.welletec.android.library.Gateway;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer {
    final int[] contextCreated;
    final FatAppActivity activity = Gateway.getActivity();
    final Runnable updateTask;

    public GameRenderer(int[] contextCreated) {
        this.contextCreated = contextCreated;
        updateTask = new Runnable() {
            @Override
            public void run() {
                Gateway.mainThreadUpdate();
            }
        };
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        activity.accelerometerListener.flushInput();

        for (Runnable task : (ArrayList<Runnable>) activity.updateTasks) {
            task.run();
        }

        // The first frame for which Gateway reports true sets gameActive and issues the action
        // runner once; later frames skip this.
        if (Gateway.onRenderDrawFrame() && !activity.gameActive) {
            activity.gameActive = true;
            activity.actionRunner.issue();
        }

        Gateway.queueEvent(updateTask);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Gateway.onRenderSurfaceChanged(width, height, activity);
        // Each new surface size resets the input controller's touch offset to 0.
        activity.accelerometerListener.touchOffset = 0;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Gateway.onRenderSurfaceCreated();
    }
}
