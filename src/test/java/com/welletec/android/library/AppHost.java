package com.welletec.android.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does, and plays the GL host's part that Robolectric's GLSurfaceView
 * leaves out.
 */
public final class AppHost {
    public final ActivityController<? extends FatAppActivity> controller;
    public final FatAppActivity activity;
    public final GLSurfaceView.Renderer renderer;

    public AppHost() {
        ShadowLog.clear();
        // The launcher's intent names the activity. A shown activity gets window focus from
        // Android; Robolectric leaves that to the caller.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends FatAppActivity> launched = ReflectionHelpers.loadClass(getClass().getClassLoader(),
                launch.getComponent().getClassName()).asSubclass(FatAppActivity.class);
        controller = Robolectric.buildActivity(launched, launch).setup().windowFocusChanged(true);
        activity = controller.get();
        GLSurfaceView view = (GLSurfaceView) activity.gameView.getChildAt(0);
        renderer = ReflectionHelpers.getField(view, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws count frames, running the main looper after each.
     */
    public void frames(int count) {
        for (int i = 0; i < count; ++i) {
            renderer.onDrawFrame(null);
            idle();
        }
    }

    /**
     * Waits, running the main looper, until the condition holds; fails after five seconds.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); ++i) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Draws frames until the audio reports ready and the game is up.
     */
    public void untilActive() throws InterruptedException {
        until(() -> {
            frames(1);
            return activity.tasksRun && activity.isAudioStarted;
        });
    }

    /**
     * What the engine stand-in logged, one call a line.
     */
    public static List<String> engine() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ShadowGateway.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    public static List<String> engine(String name) {
        List<String> calls = new ArrayList<>();
        for (String call : engine()) {
            if (call.startsWith(name + " ")) {
                calls.add(call);
            }
        }
        return calls;
    }

    public void destroy() {
        controller.pause().stop().destroy();
        idle();
    }
}
