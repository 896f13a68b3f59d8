/*
 * Runs the activity through pause, resume, stop and destroy with AppHost's controller and checks
 * that activation tasks, input focus, the analytics session, billing, the ad bridge and the
 * Gateway's activity come and go in step. A second test checks that each drawn frame runs the
 * update tasks and calls the engine's update and draw, and that a suspended activity keeps the
 * splash away across a pause and resume.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * Jobs 2 (lifecycle) and 4 (game loop).
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void pauseResumeStopAndDestroyBringTheGameUpAndDownInBalance() throws Exception {
        AppHost host = new AppHost();
        FatAppActivity activity = host.activity;
        int[] counts = {0, 0};
        // The first task runs each time the game becomes active, the second each time it stops
        // being active; counts holds how often each ran.
        activity.addActivationTasks(() -> counts[0]++, () -> counts[1]++);
        host.untilActive();
        assertEquals(1, counts[0]);
        host.frames(1);
        // Focus reaches the engine on the first frame after activation.
        assertEquals(Arrays.asList("inputGameFocus [true]"), AppHost.engine("inputGameFocus"));

        // Paused, the GL host draws no frames.
        host.controller.pause();
        // A pause runs the deactivation task once and clears both the game's active flag and the
        // input controller's focus.
        assertEquals(1, counts[1]);
        assertFalse(activity.gameActive);
        assertFalse(activity.accelerometerListener.gameFocus);

        host.controller.resume();
        host.untilActive();
        assertEquals(2, counts[0]);
        assertTrue(activity.accelerometerListener.gameFocus);

        host.controller.pause().stop();
        // Stop ends the analytics session, leaving FlurryAgent's key null.
        assertNull(FlurryAgent.sessionKey);
        host.controller.destroy();
        // Destroy after a pause runs no second deactivation: the count stays at 2, matching the
        // two activations.
        assertEquals(2, counts[1]);
        assertFalse(ChartboostBridge.gInstance.mActivityCreated);
        assertFalse(AppLibrary.billingManager.isBillingReady());
        // Destroy also shuts the ad bridge and billing down and clears the Gateway's activity.
        assertNull(Gateway.getActivity());

        // A fresh host after destroy sets all of these up again for its own activity.
        AppHost again = new AppHost();
        again.untilActive();
        assertSame(again.activity, Gateway.getActivity());
        assertTrue(again.activity.gameActive);
        assertTrue(AppLibrary.billingManager.isBillingReady());
        again.destroy();
    }

    @Test
    public void framesFlushInputRunUpdateTasksAndDrawTheEngine() throws Exception {
        AppHost host = new AppHost();
        FatAppActivity activity = host.activity;
        int[] updates = {0};
        activity.updateTasks.add((Runnable) () -> updates[0]++);
        assertFalse(activity.gameActive);
        host.untilActive();

        int frames = AppHost.engine("onRenderDrawFrame").size();
        // An update task runs once per frame, so its count equals the engine's draw count.
        assertEquals(frames, updates[0]);
        // mainThreadUpdate is likewise called once per drawn frame.
        assertEquals(frames, AppHost.engine("mainThreadUpdate").size());
        assertTrue(AppHost.engine().contains("onRenderSurfaceCreated []"));
        assertTrue(AppHost.engine().contains("onRenderSurfaceChanged [NativeGateway, 480, 800]"));

        // Suspended, the view stays up across a pause: resuming shows no splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.setSuspended(true);
        AppHost.idle();
        host.controller.pause().resume();
        AppHost.idle();
        assertTrue(activity.gameActive);
        // One child is the GL view alone: no splash came back across the suspended pause and
        // resume.
        assertEquals(1, activity.gameView.getChildCount());

        activity.setSuspended(false);
        host.controller.pause().resume();
        AppHost.idle();
        // Not suspended, the same pause and resume put the splash back as a second child.
        assertEquals(2, activity.gameView.getChildCount());
        host.destroy();
    }
}
