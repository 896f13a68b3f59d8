/*
 * Owns a fixed set of PooledTracks and hands out their AudioTracks through atomic state changes:
 * 32 means ready, 48 acquired, 64 returned and flushing. acquireTrack claims the first ready
 * track, and releaseTrack moves a returned track to flushing. PooledTrackWaiter later sets it back
 * to 32.
 */
package unnamed;

import android.media.AudioTrack;

import com.welletec.android.library.audiostub.ManagedAudioComponent;
import com.welletec.android.library.audiostub.ReadinessListener;
import com.welletec.android.library.audiostub.StreamState;

public class TrackPool extends ManagedAudioComponent {
    final short[] buffer;
    final TrackFormat config;

    public TrackPool(ReadinessListener parent,
                         int size,
                         TrackFormat format,
                         short[] buffer) {
        super(parent, size);
        // Allocate the buffer pool.
        for (int i = 0; i < size; ++i) {
            mMonitor.streams[i] = new PooledTrack(this);
        }
        config = format;
        this.buffer = buffer;
    }

    /**
     * Returns null and leaves out untouched when no track is in state 32; otherwise out[0]
     * receives that track's PositionTracker.
     */
    public AudioTrack acquireTrack(PositionTracker[] out) {
        final StreamState[] candidates = mMonitor.streams;

        AudioTrack acquired = null;

        for (StreamState t : candidates) {
            final PooledTrack candidate = (PooledTrack) t;
            // The compare-and-set lets concurrent callers race for tracks without a lock; one
            // caller wins each track.
            if (candidate.state.compareAndSet(32, 48)) {
                out[0] = candidate.tracker;
                acquired = candidate.track;
                break;
            }
        }

        return acquired;
    }

    public void releaseTrack(AudioTrack target) {
        final StreamState[] candidates = mMonitor.streams;

        for (StreamState t : candidates) {
            final PooledTrack track = (PooledTrack) t;
            if (track.track == target) {
                // A track not in state 48 is left unflushed; the assert fires only when assertions
                // are enabled.
                boolean ok = track.state.compareAndSet(48, 64);
                assert ok;
                if (ok) {
                    track.flush();
                }
            }
        }
    }
}
