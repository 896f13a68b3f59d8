/*
 * Holds the five values an AudioTrack is built from. They are final and set once, so every track
 * built from one instance shares them.
 */
package unnamed;

/**
 * The AudioTrack parameters that a TrackPool builds its tracks with.
 */
class TrackFormat {
    final int streamType;
    final int channelConfig;
    final int audioFormat;
    final int sampleRate;
    final int bufferSize;

    TrackFormat(int streamType, int channelConfig, int audioFormat, int sampleRate, int bufferSize) {
        this.streamType = streamType;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
    }
}
