/*
 * Checks ResourceManager's busy count and readiness flag, AudioReadiness's own hold and listener
 * calls, and the queue that applies listener changes only on flush. The anonymous AudioLifecycle
 * and ReadinessListener write each callback's name into heard, so the assertions compare the exact
 * order of calls.
 */
package com.welletec.android.library.audiostub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welletec.android.library.AppLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The busy counts and readiness that the audio lifecycle rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRulesTest {

    final List<String> heard = new ArrayList<>();

    final AudioLifecycle component = new AudioLifecycle() {
        public void onInsertion() { heard.add("insert"); }
        public void onAudioResume() { heard.add("audioResume"); }
        public void onAudioPause() { heard.add("audioPause"); }
        public void onActivityResume() { heard.add("activityResume"); }
        public void onActivityPause() { heard.add("activityPause"); }
        public void onRemoval() { heard.add("remove"); }
        public void onRelease() { heard.add("release"); }
    };

    final ReadinessListener listener = new ReadinessListener() {
        public void onActivated(AudioLifecycle obj) { heard.add("activated"); }
        public void onDeactivated(AudioLifecycle obj) { heard.add("deactivated"); }
    };

    /**
     * Readiness is recomputed only by updateReadiness, so it is called before each read of the
     * shared AppLibrary flag.
     */
    static boolean ready(ResourceManager manager) {
        manager.updateReadiness();
        return AppLibrary.flags.ready;
    }

    @Test
    public void readyOnlyWhenEveryBusyHoldHasEnded() {
        ResourceManager manager = new ResourceManager();
        assertTrue(ready(manager));
        // Holds are counted: after two acquires and one release one hold remains, and the manager
        // is not ready.
        manager.acquireBusy();
        manager.acquireBusy();
        manager.releaseBusy();
        assertFalse(ready(manager));
        manager.releaseBusy();
        assertTrue(ready(manager));

        // The readiness gate's own hold ends on activate and comes back on deactivate, once each.
        AudioReadiness readiness = new AudioReadiness(component, manager, listener);
        // Building an AudioReadiness takes a hold of its own, so the manager is not ready until
        // the gate is activated.
        assertFalse(ready(manager));
        readiness.activate();
        readiness.activate();
        assertTrue(ready(manager));
        readiness.deactivate();
        readiness.deactivate();
        assertFalse(ready(manager));
        // Audio resumed while deactivated reaches neither the listener nor the wrapped component.
        readiness.onAudioResume();
        assertEquals(Arrays.asList(), heard);
        // The listener hears only of both started and audio active together.
        readiness.activate();
        readiness.onAudioPause();
        readiness.onAudioPause();
        readiness.onAudioResume();
        // Two pauses give one deactivated call and the resume one activated call, since only
        // changes in the combined state are reported.
        assertEquals(Arrays.asList("activated", "deactivated", "activated"), heard);
    }

    @Test
    public void commandsApplyOnFlushAndReleaseWaitsForAStoppedMonitor() {
        ResourceManager manager = new ResourceManager();
        // The activity is marked visible before the listener exists.
        manager.resumeActivity();
        manager.addListener(component);
        // addListener is queued, so nothing is heard until flush.
        assertEquals(Arrays.asList(), heard);
        manager.flush();
        // An inserted listener catches up with what is visible.
        assertEquals(Arrays.asList("insert", "activityResume"), heard);
        manager.resumeAudio();
        manager.removeListener(component);
        manager.flush();
        // Removal undoes the listener's state in reverse order: audio pause, then activity pause,
        // then removal.
        assertEquals(Arrays.asList("insert", "activityResume", "audioResume", "audioPause", "activityPause", "remove"), heard);

        // A monitor whose streams failed to stop, or that runs on, unregisters nothing.
        heard.clear();
        AudioReadiness readiness = new AudioReadiness(component, manager, listener);
        RetentionMonitor monitor = new RetentionMonitor(manager, readiness, 1);
        monitor.complete(false);
        monitor.stopped = true;
        monitor.readyCount = 1;
        // Neither a monitor that is not stopped nor a stopped one with readyCount 1 releases the
        // component.
        monitor.complete(false);
        manager.flush();
        assertEquals(Arrays.asList(), heard);
        monitor.readyCount = 0;
        monitor.complete(false);
        manager.flush();
        // Once stopped with readyCount 0, complete queues the release, which the flush delivers to
        // the component.
        assertEquals(Arrays.asList("release"), heard);
    }
}
