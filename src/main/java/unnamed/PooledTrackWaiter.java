/*
 * Polled after a pooled track is flushed and stopped. On the third poll that finds the head at 0,
 * it marks the track ready (state 32), zeroes its tracker and cancels its own task.
 */
package unnamed;

class PooledTrackWaiter implements Runnable {
    final PooledTrack owner;
    int waitCount;

    PooledTrackWaiter(PooledTrack parent) {
        owner = parent;
    }

    @Override
    public void run() {
        int position = owner.track.getPlaybackHeadPosition();
        boolean done = position == 0;
        if (done) {
            ++waitCount;
            // waitCount is never reset, so the zero readings need not be consecutive.
            if (waitCount == 3) {
                // The track has drained: make it available again and reset its position
                // tracker.
                owner.state.set(32);
                owner.tracker.written = owner.tracker.mark = 0;
                owner.pendingCallbacks[0].cancel();
                owner.pendingCallbacks[0] = null;
            }
        }
    }
}
