/*
 * Polls the track head against playbackMark using wrap-safe subtraction; once the head has passed
 * it, notifies the listener and releases the pending task.
 */
package unnamed;

class PlaybackHeadWatcher implements Runnable {
    final AudioPlayer player;

    PlaybackHeadWatcher(AudioPlayer parent) {
        player = parent;
    }

    @Override
    public void run() {
        int position = player.track.getPlaybackHeadPosition();
        int relative = position - player.playbackMark;
        boolean finished = relative > 0;
        if (finished) {
            player.notifyListener();
            player.releaseTask();
        }
    }
}
