/*
 * Counts frames written to a track and keeps mark at the first multiple of frameSize at or above
 * written; PooledTrack.flush pads with silence up to that mark.
 */
package unnamed;

public class PositionTracker {
    int mark;
    int written;
    final int frameSize;
    final TrackPool pool;

    PositionTracker(TrackPool origin, int frameSize) {
        pool = origin;
        mark = 0;
        written = 0;
        this.frameSize = frameSize;
    }

    /**
     * E.g. with frameSize 4096 and mark 0, adding 5000 frames gives written 5000 and mark 8192.
     */
    int addFrames(int frameCount) {
        written += frameCount;
        while (written - mark > 0) {
            mark += frameSize;
        }
        return written;
    }
}
