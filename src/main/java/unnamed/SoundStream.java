/*
 * Keeps one pooled 8-bit mono 11025 Hz track fed with silence. The pool is created with this
 * stream as its ReadinessListener and registered with the given ResourceManager. onActivated
 * acquires the track and starts a TrackWriter; onDeactivated stops the writer and waits for its
 * thread.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.welletec.android.library.audiostub.AudioLifecycle;
import com.welletec.android.library.audiostub.ReadinessListener;
import com.welletec.android.library.audiostub.ResourceManager;

import java.util.Arrays;

public class SoundStream implements ReadinessListener {
    final TrackPool pool;
    final short[] silence;
    final ResourceManager mixer;
    TrackWriter writer;

    /**
     * At least 4096; the silence array holds half as many shorts.
     */
    static final int bufferSize = Math.max(4096,
            AudioTrack.getMinBufferSize(11025,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_8BIT));

    static final int halfBufferSize = bufferSize / 2;

    public SoundStream(ResourceManager mixer) {
        TrackFormat config = new TrackFormat(AudioManager.STREAM_MUSIC,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_8BIT,
                11025, bufferSize);

        silence = new short[halfBufferSize];
        Arrays.fill(silence, (short)0);
        this.mixer = mixer;
        // A pool of one track, with silence doubling as its flush buffer.
        pool = new TrackPool(this, 1, config, silence);
        mixer.addListener(pool);
    }

    public void unregister() {
        // Only unregisters the pool; a running writer is not stopped here.
        mixer.removeListener(pool);
    }

    @Override
    public void onActivated(AudioLifecycle component) {
        // Acquire a track.
        PositionTracker[] tracker = { null };
        AudioTrack track = pool.acquireTrack(tracker);
        if (track != null) {
            writer = new TrackWriter(this, track, tracker[0]);
        }
    }

    @Override
    public void onDeactivated(AudioLifecycle component) {
        if (writer != null) {
            writer.stop();
            writer = null;
        }
    }
}
