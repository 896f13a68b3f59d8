/*
 * Describes a sample being played: the sample array, a loop buffer whose length sets the chunk
 * size, and a read position. bufferLimit excludes loopSamples.length entries at each end of
 * samples, and write offsets skip the leading margin. When the data is used up, advance switches
 * samples to the loop buffer.
 */
package unnamed;

public class SampleRing {
    volatile short[] samples;
    volatile short[] loopSamples;
    volatile int position;
    volatile boolean looping;
    volatile int writtenFrames;

    /**
     * E.g. 20000 samples with an 8192-entry loop buffer give a limit of 3616.
     */
    static int bufferLimit(int length, short[] region) {
        return length - region.length * 2;
    }

    static int remainingSamples(int length, int offset, short[] region) {
        return bufferLimit(length, region) - offset;
    }

    /**
     * A looping ring reports Integer.MAX_VALUE, so advance never switches it to the loop buffer.
     */
    int availableFrames() {
        return looping
                ? Integer.MAX_VALUE
                : remainingSamples(samples.length, position, loopSamples);
    }

    /**
     * E.g. offset 1000, margin 8192 and limit 3616 give 9192, or 9192 % 3616 = 1960 when looping.
     */
    static int wrapPosition(int length,
                            int offset,
                            boolean loop,
                            short[] loopingRegion) {
        int limit = bufferLimit(length, loopingRegion);
        offset = offset + loopingRegion.length;
        return loop
                ? offset % limit
                : offset;
    }

    int nextWritePosition() {
        return wrapPosition(samples.length, position, looping, loopSamples);
    }

    /**
     * Consuming all available frames switches samples to loopSamples, sets looping and rewinds to 0.
     * Otherwise the position advances and wraps at the limit.
     */
    void advance(int written) {
        if (written >= availableFrames()) {
            samples = loopSamples;
            looping = true;
            position = 0;
        } else {
            int next = position + written;
            int bl = bufferLimit(samples.length, loopSamples);
            position = ((next < bl) ? next : (next % bl));
        }
    }

    /**
     * The arrays are shared, not cloned.
     */
    void copyFrom(SampleRing other) {
        this.samples = other.samples;
        this.loopSamples = other.loopSamples;
        this.looping = other.looping;
        this.position = other.position;
        this.writtenFrames = other.writtenFrames;
    }
}
