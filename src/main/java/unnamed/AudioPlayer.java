/*
 * Plays one sample either through a pooled AudioTrack fed by a writer thread or, when there is no
 * track, by advancing the position on wall-clock time through PlaybackClock. The player is itself
 * a SampleRing holding the live position. writeChunk snapshots it into writeBuffer, writes one
 * chunk of loopSamples.length shorts, then advances. Each chunk written before stop() queues its
 * snapshot in nextBuffer, so release can rewind to that snapshot. The end of a sample is reported
 * by a PlaybackHeadWatcher or ClockTick posted through pendingTask, which calls notifyListener.
 * start, pause, stop and the writer's exit path share the object lock.
 */
package unnamed;

import android.media.AudioTrack;

import com.welletec.android.library.AppLibrary;
import com.welletec.android.library.audiostub.DeferredTask;

import java.util.concurrent.atomic.AtomicReference;

public class AudioPlayer extends SampleRing implements Runnable {
    final PlaybackListener listener;
    TrackPool pool;

    Thread thread;
    AudioTrack track;
    PositionTracker positionTracker;
    /**
     * Tracker write count at which the sample's last data will have been played, set once at most
     * one chunk remains.
     */
    volatile int playbackMark;
    volatile int playbackRate;
    volatile float volume;
    volatile boolean stopping;
    /**
     * Starts as a SampleRing with null samples, which release() reads as nothing to restore.
     */
    volatile AtomicReference nextBuffer;
    SampleRing writeBuffer;
    /**
     * Head position captured by stop() after muting; notifyListener and release() both read it.
     */
    private int stopHeadPosition;
    /**
     * One-element slot passed to AppLibrary.audio.postTask with the watcher or clock tick;
     * releaseTask and finishTask empty it before calling cancel or clear on the task they took
     * out.
     */
    DeferredTask[] pendingTask;
    PlaybackClock clock;

    public AudioPlayer(PlaybackListener listener,
                       TrackPool pool,
                       int rate,
                       short[] emptyBuffer) {
        volume = 1.0f;
        pendingTask = new DeferredTask[] { null };
        nextBuffer = new AtomicReference(new SampleRing());
        writeBuffer = new SampleRing();
        playbackRate = rate;
        loopSamples = emptyBuffer;
        this.pool = pool;
        this.listener = listener;
    }

    final void releaseTask() {
        DeferredTask task = pendingTask[0];
        pendingTask[0] = null;
        if (task != null) {
            task.cancel();
        }
    }

    private void finishTask() {
        DeferredTask task = pendingTask[0];
        pendingTask[0] = null;
        if (task != null) {
            task.clear();
        }
    }

    //=====================
    // Background thread
    //=====================

    private boolean writeChunk() {
        SampleRing buffer = writeBuffer;
        buffer.copyFrom(this);
        // True once advance has swapped samples for the loop buffer; the chunk is then written
        // from offset 0 and no end mark is set.
        boolean looping = buffer.samples == buffer.loopSamples;
        int writeOffset = 0;
        int available = 0;
        boolean updateOnDone = false;
        if (!looping) {
            available = buffer.availableFrames();
            writeOffset = buffer.nextWritePosition();
            // E.g. with an 8192-short chunk, 3000 frames left and tracker written 16384,
            // playbackMark becomes 19384.
            if (available <= buffer.loopSamples.length) {
                // We have reached the end of the sample. Remember where the play head
                // will be when it gets there, so a watcher can report it.
                playbackMark = positionTracker.written
                        + available;
                updateOnDone = true;
            }
        }

        int written = track.write(buffer.samples,
                writeOffset,
                buffer.loopSamples.length);
        // While stopping, the queue is left alone, so release() restores the last snapshot queued
        // before stop().
        if (!stopping) {
            // Swap the write buffer with the queued one.
            writeBuffer = (SampleRing) nextBuffer.getAndSet(writeBuffer);
            if (updateOnDone) {
                AppLibrary.audio.postTask(pendingTask, new PlaybackHeadWatcher(this));
            }
        }

        // We are done when we could not write a full buffer. This means we hit the end of the
        // current sample.
        boolean done = written < buffer.loopSamples.length;
        // Advance into the current sample.
        advance(written);

        // Advance (written) frames in the position tracker.
        writtenFrames = positionTracker.addFrames(written);

        return done;
    }

    /**
     * Runs on the writer thread and exits on a short write or on stopping, which is checked after
     * each chunk, so a chunk in progress when stop() runs is finished first.
     */
    private void writeUntilDone() {
        for (;;) {
            boolean done = writeChunk();
            if (done) {
                break;
            }
            // Stop ourselves rather soon.
            if (stopping) {
                return;
            }
        }
    }

    final void notifyListener() {
        boolean post = false;

        // Skip the signal when we were stopped before the play head reached the end mark.
        synchronized (this) {
            // The subtraction form survives int wraparound; e.g. stopping at head 1000 with mark
            // 1500 gives -500 and suppresses onFinished.
            post = !(stopping && (stopHeadPosition - playbackMark) < 0);
        }

        if (post) {
            listener.onFinished();
        }
    }

    /**
     * Caller holds the lock. The track goes back to the pool, which flushes it, and the position
     * is restored from the queued snapshot.
     */
    private void release() {
        pool.releaseTrack(track);
        track = null;
        if (((SampleRing) nextBuffer.get()).samples != null) {
            copyFrom((SampleRing) nextBuffer.get());
            // E.g. snapshot writtenFrames 16384 and stopHeadPosition 17000 advance 616 frames; a
            // head behind the snapshot leaves it as restored.
            int remaining = stopHeadPosition - writtenFrames;
            if (remaining > 0) {
                advance(remaining);
            }
        }

        positionTracker = null;
        playbackMark = 0;
        stopping = false;
    }

    /**
     * clock.stop() takes a final tick, so time up to now counts; nulling the clock makes start()
     * build a fresh one, which posts a new ClockTick.
     */
    private void shutdownClock() {
        finishTask();

        clock.stop();
        clock = null;
    }

    /**
     * Stored even without a track so that start() can apply it; a stopping track stays muted.
     */
    public void setVolume(float volume_) {
        volume = volume_;
        synchronized (this) {
            if (track != null && !stopping) {
                track.setStereoVolume(volume, volume);
            }
        }
    }

    public void setPlaybackRate(int rate) {
        playbackRate = rate;
        synchronized (this) {
            if (!stopping) {
                if (clock != null) {
                    clock.setRate(playbackRate);
                } else if (track != null) {
                    track.setPlaybackRate(playbackRate);
                }
            }
        }
    }

    /**
     * With no track, runs in clock mode and creates the clock on first use. With a track, it
     * applies volume and rate, plays, and creates a writer only if none is alive. Threads and the
     * clock are started outside the lock.
     */
    void start() {
        Thread writer = null;
        synchronized (this) {
            if (track == null) {
                if (clock == null) {
                    clock = new PlaybackClock(this);
                }
                clock.setRate(playbackRate);
            } else {
                track.setStereoVolume(volume, volume);
                track.setPlaybackRate(playbackRate);
                track.play();
                // A writer still running from an earlier start carries on once the track plays.
                if (thread == null) {
                    writer = thread = new Thread(this);
                }
            }
        }
        if (clock != null) {
            clock.start();
        } else if (writer != null) {
            // Populate the initial buffers.
            writer.start();
        }
    }

    void pause() {
        synchronized (this) {
            if (clock != null) {
                clock.stop();
            } else {
                track.pause();
            }
        }
    }

    /**
     * Mutes the track and records the head before setting stopping. If a writer is alive, release
     * is left to run() after its loop exits.
     */
    void stop() {
        synchronized (this) {
            if (!stopping) {
                if (clock != null) {
                    shutdownClock();
                } else {
                    //noinspection deprecation
                    track.setStereoVolume(0.0f, 0.0f);
                    track.setPlaybackRate(playbackRate);
                    stopHeadPosition = track.getPlaybackHeadPosition();
                    stopping = true;
                    if (thread == null) {
                        release();
                    }
                }
            }
        }
    }

    /**
     * After the loop, clears the pending task, releases the track under the lock if stop() was
     * called, and clears thread so start() can create another.
     */
    @Override
    public void run() {
        writeUntilDone();

        finishTask();

        synchronized (this) {
            if (stopping) {
                release();
            }
            thread = null;
        }
    }
}
