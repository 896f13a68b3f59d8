/*
 * Wraps one AudioPlayer slot for SoundManager and decides when the player gets a track and starts.
 * play and onPoolAvailable meet in acquireTrack: a track is requested only when the pool is ready
 * and state is 2, whichever happens last. pause and resume flip playing and reach the player only
 * under that same condition. onFinished, stop and release return the slot to state 0. Apart from
 * createPlayer, the channel's methods that change state hold its lock.
 */
package unnamed;

import android.media.AudioTrack;
import android.util.Log;

/**
 * state is 0 when free, 1 when a player exists, and 2 after play. playing, which play() sets, tells
 * acquireTrack to start the player.
 */
public class SoundChannel implements PlaybackListener {
    AudioPlayer player;
    volatile int state;
    volatile boolean poolReady;
    volatile boolean playing;

    /**
     * Caller holds the lock. If the pool has no ready track, the player gets none, and start()
     * then runs it on a PlaybackClock.
     */
    private void acquireTrack(TrackPool pool) {
        PositionTracker[] trackerBox = { null };
        AudioTrack track = pool.acquireTrack(trackerBox);
        if (track == null) {
            log("Failed to obtain a track for a player from the pool.");
        } else {
            player.track = track;
            player.positionTracker = trackerBox[0];
        }
        // Start right away if playback was requested before the track was acquired.
        if (playing) {
            player.start();
        }
    }

    public SoundChannel() {
        state = 0;
    }

    /**
     * Reached through PlaybackListener from the player; only a channel in state 2 is released.
     */
    @Override
    public void onFinished() {
        synchronized (this) {
            if (state == 2) {
                release();
            }
        }
    }

    /**
     * Ignored while the slot is free, when player may be null.
     */
    public synchronized void setVolume(float value) {
        if (state >= 1) {
            player.setVolume(value);
        }
    }

    public synchronized void setPlaybackRate(int value) {
        if (state >= 1) {
            player.setPlaybackRate(value);

        }
    }

    void onPoolAvailable(TrackPool pool) {
        synchronized (this) {
            poolReady = true;
            if (state == 2) {
                acquireTrack(pool);
            }
        }
    }

    /**
     * Called from SoundManager.findFreePlayer; each use builds a new AudioPlayer with emptyBuffer
     * as its loop buffer.
     */
    void createPlayer(TrackPool pool,
                      int baseRate,
                      short[] emptyBuffer) {
        player = new AudioPlayer(this, pool, baseRate, emptyBuffer);
        state = 1;
    }

    void log(String string) {
        Log.i("SPSPlay", string);
    }

    public synchronized void setLooping(boolean looping) {
        if (state >= 1) {
            player.looping = looping;
        }
    }

    /**
     * Settings land on the player before any track exists, and start() applies volume and rate
     * later. If the pool is not ready, onPoolAvailable acquires the track once it is.
     */
    public void play(short[] sound,
                  String tag,
                  TrackPool pool,
                  float volume,
                  int rate,
                  boolean looping) {

        synchronized (this) {
            player.samples = sound;
            player.setVolume(volume);
            player.setPlaybackRate(rate);
            player.looping = looping;
            playing = true;
            state = 2;
            // Try to acquire an audio track for the player from the pool of available
            // ones if we can.
            if (poolReady) {
                acquireTrack(pool);
            }
        }
    }

    /**
     * player.stop is called only when a track is held; the player is dropped either way.
     */
    synchronized void release() {
        if (state != 0) {
            if (player.track != null) {
                player.stop();
            }
            player = null;
            state = 0;
        }
    }

    /**
     * playing changes even when the player is not reached, so acquireTrack later starts it only if
     * it is still wanted.
     */
    void pause() {
        synchronized (this) {
            if (playing) {
                playing = false;
                if (poolReady && state == 2) {
                    player.pause();
                }
            }
        }
    }

    void resume() {
        synchronized (this) {
            if (!playing) {
                playing = true;
                if (poolReady && state == 2) {
                    player.start();
                }
            }
        }
    }

    /**
     * The channel keeps state 2, so a later onPoolAvailable acquires a new track and, if playing
     * is set, starts again.
     */
    void onPoolStopped() {
        synchronized (this) {
            poolReady = false;
            if (state == 2) {
                player.stop();
            }
        }
    }

    /**
     * Unlike release(), this leaves a slot that was created but never played (state 1) untouched.
     */
    void stop() {
        synchronized (this) {
            if (state == 2) {
                release();
            }
        }
    }
}
