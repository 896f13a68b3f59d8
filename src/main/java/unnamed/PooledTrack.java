package unnamed;

import android.media.AudioTrack;

import com.welletec.android.library.audiostub.DeferredTask;
import com.welletec.android.library.audiostub.StreamState;

class PooledTrack extends StreamState {
    final TrackPool pool;
    public AudioTrack track;
    PositionTracker tracker;
    DeferredTask[] pendingCallbacks = new DeferredTask[] { null };

    PooledTrack(TrackPool origin) {
        super();
        pool = origin;
    }

    /**
     * Mutes the track and resumes it if paused, so the writes drain. Pads with silence up to the
     * tracker's mark, then stops and posts a waiter that polls for the drain.
     */
    public void flush() {
        // Silence the pending output.
        track.setStereoVolume(0.0f, 0.0f);
        track.setPlaybackRate(22050);
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
            track.play();
        }

        // Write silence in chunks until the written position reaches the tracker's mark.
        for (int residual = tracker.mark - tracker.written; residual > 0;) {
            // Write the next chunk.
            int samples = (residual < pool.buffer.length)
                    ? residual
                    : pool.buffer.length;
            track.write(pool.buffer, 0, samples);
            tracker.addFrames(samples);
            residual -= samples;
        }

        // Stop the track to flush the signal from the audio stack. We will poll the playback
        // head until it reaches zero, which indicates the track should be usable.
        track.stop();

        pool.mManager.postTask(pendingCallbacks, new PooledTrackWaiter(this));
    }

    @Override
    public boolean tryStart() {
        try
        {
            track = new AudioTrack(pool.config.streamType,
                    pool.config.sampleRate,
                    pool.config.channelConfig,
                    pool.config.audioFormat,
                    pool.config.bufferSize,
                    AudioTrack.MODE_STREAM);
            // A track that fails to initialise is released and counts as not started.
            if (track != null && track.getState()
                    != AudioTrack.STATE_INITIALIZED) {
                track.release();
                track = null;
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        boolean success = false;
        if (track != null) {
            // frameSize is half the byte buffer. For example, 16384 bytes give 8192.
            tracker = new PositionTracker(pool, pool.config.bufferSize / 2);
            state.set(32);
            success = true;
        } else {
            // A constructor exception also leaves track null and state 0.
            state.set(0);
        }

        return success;
    }

    @Override
    public boolean tryStop() {
        track.release();
        track = null;
        tracker = null;
        state.set(0);
        return true;
    }
}
