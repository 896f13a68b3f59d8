/*
 * Stands in for an AudioTrack by advancing the player at the current rate according to wall-clock
 * time. start resets the timestamp, and setRate and stop tick first, so elapsed time is credited
 * at the rate that was in force.
 */
package unnamed;

import android.os.SystemClock;

import com.welletec.android.library.AppLibrary;

class PlaybackClock {
    final AudioPlayer player;
    long lastTick;
    boolean running;
    int rate;

    PlaybackClock(AudioPlayer player) {
        this.player = player;
        AppLibrary.audio.postTask(player.pendingTask,
                new ClockTick(this, player));
    }

    boolean tick(boolean detectEnd) {
        boolean ended = false;
        long time = SystemClock.uptimeMillis();
        if (running) {
            long elapsed = time - lastTick;
            // E.g. rate 22050 and 40 ms give 882 frames; the long cast keeps rate * elapsed from
            // overflowing.
            int samples = (int) ((long) rate * elapsed / 1000);
            if (detectEnd) {
                ended = player.availableFrames()  <= samples;
            }
            player.advance(samples);
        }

        lastTick = time;
        return ended;
    }

    public synchronized void start() {
        lastTick = SystemClock.uptimeMillis();
        running = true;
    }

    public synchronized void setRate(int rate) {
        tick(false);
        this.rate = rate;
    }

    public synchronized void stop() {
        tick(false);
        running = false;
    }
}
