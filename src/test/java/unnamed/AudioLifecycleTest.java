package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.welletec.android.library.AppHost.until;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.welletec.android.library.AppHost;
import com.welletec.android.library.AppLibrary;
import com.welletec.android.library.audiostub.AudioLifecycle;
import com.welletec.android.library.audiostub.ReadinessListener;
import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.android.library.audiostub.RetentionMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Job 18: the audio lifecycle that ResourceManager runs for the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLifecycleTest {

    final boolean[] active = {false};
    final ReadinessListener listener = new ReadinessListener() {
        public void onActivated(AudioLifecycle component) {
            active[0] = true;
        }

        public void onDeactivated(AudioLifecycle component) {
            active[0] = false;
        }
    };

    static String trackStates(TrackPool pool) {
        RetentionMonitor monitor = ReflectionHelpers.getField(pool, "mMonitor");
        return Arrays.toString(Arrays.stream(monitor.streams).mapToInt(stream -> stream.state.get()).toArray());
    }

    static TrackFormat format(int sampleRate) {
        return new TrackFormat(AudioManager.STREAM_MUSIC, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, sampleRate, 8192);
    }

    @Test
    public void poolsStartAndStopWithTheActivityAndReadinessFollows() throws Exception {
        AppHost host = new AppHost();
        host.untilActive();
        ResourceManager audio = AppLibrary.audio;
        // The OpenSL pool holds the heartbeat: its one silent track is in use.
        SoundStream heartbeat = ReflectionHelpers.getField(audio, "heartbeat");
        until(() -> heartbeat.writer != null);

        TrackPool pool = new TrackPool(listener, 2, format(22050), new short[4096]);
        PositionTracker[] tracker = {null};
        assertNull(pool.acquireTrack(tracker));
        audio.addListener(pool);
        until(() -> active[0] && AppLibrary.flags.ready);
        AudioTrack first = pool.acquireTrack(tracker);
        AudioTrack second = pool.acquireTrack(tracker);
        assertNotNull(second);
        assertNull(pool.acquireTrack(tracker));
        pool.releaseTrack(first);
        // A stop that cuts a write short ends the heartbeat's writer, which gives its track back.
        heartbeat.writer.track.stop();
        until(() -> trackStates(heartbeat.pool).equals("[32]"));

        // Hidden, the activity's tracks are stopped once no longer in use; shown, they start again.
        host.controller.pause();
        until(() -> !active[0] && !AppLibrary.flags.ready && heartbeat.writer == null
                && trackStates(heartbeat.pool).equals("[0]") && trackStates(pool).equals("[0, 48]"));
        host.controller.resume();
        host.untilActive();
        until(() -> active[0] && AppLibrary.flags.ready && heartbeat.writer != null && trackStates(pool).equals("[32, 48]"));

        // Its owner gives the track back before taking the pool away.
        pool.releaseTrack(second);
        audio.removeListener(pool);
        until(() -> !active[0]);
        host.destroy();
    }

    @Test
    public void fiveFailedStartsAskForARefresh() throws Exception {
        AppHost host = new AppHost();
        host.untilActive();
        assertFalse(AppLibrary.flags.active);
        // A sample rate that no track takes.
        AppLibrary.audio.addListener(new TrackPool(listener, 5, format(1), new short[16]));
        until(() -> AppLibrary.flags.active);
        host.destroy();
    }
}
