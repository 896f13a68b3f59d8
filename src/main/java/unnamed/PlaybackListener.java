package unnamed;

/**
 * Told by an AudioPlayer when its sample has played to the end.
 */
public interface PlaybackListener {
    void onFinished();
}
