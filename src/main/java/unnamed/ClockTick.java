/*
 * Task posted by PlaybackClock that advances the player by the elapsed time; at the sample's end
 * it notifies the listener and releases the pending task.
 */
package unnamed;

class ClockTick implements Runnable {
    final AudioPlayer player;
    final PlaybackClock clock;

    ClockTick(PlaybackClock clock_, AudioPlayer player_) {
        clock = clock_;
        player = player_;
    }

    @Override
    public void run() {
        boolean end = clock.tick(true);
        if (end) {
            clock.player.notifyListener();
            clock.player.releaseTask();
        }
    }
}
