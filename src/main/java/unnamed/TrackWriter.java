/*
 * Background thread that writes the stream's silence buffer to an acquired track until a write
 * comes up short or stop is requested, then returns the track to the pool. stop sets the flag and
 * joins the thread.
 */
package unnamed;

import android.media.AudioTrack;

class TrackWriter implements Runnable {
    volatile boolean stopRequested;
    final SoundStream stream;
    final PositionTracker positionTracker;
    final AudioTrack track;
    final Thread thread;

    public TrackWriter(SoundStream stream_,
                       AudioTrack track_,
                       PositionTracker tracker_) {
        stream = stream_;
        track = track_;
        positionTracker = tracker_;
        // Kick off the background writer thread.
        thread = new Thread(this);
        // The thread may begin writing before play() is called on the track.
        thread.start();
        track.play();
    }

    public boolean writeChunk() {
        int written = track.write(stream.silence, 0, stream.silence.length);
        positionTracker.addFrames(written);
        return (written < stream.silence.length);
    }

    public void stop() {
        stopRequested = true;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        for (;;) {
            if (writeChunk() || stopRequested) {
                break;
            }
        }

        // The track returns to the pool after a requested stop or a short write alike.
        stream.pool.releaseTrack(track);
        stopRequested = false;
    }
}
