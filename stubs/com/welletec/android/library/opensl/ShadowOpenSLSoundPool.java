package com.welletec.android.library.opensl;

import com.welletec.android.library.ShadowGateway;
import com.welletec.android.library.audiostub.SoundDataProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for the native engine's OpenSL ES mixer (see ShadowGateway): a table of loaded sounds
 * and playing streams, with each call logged. A stream plays its sound's frames at the sound's rate
 * times its own, except while paused, and a stream that does not loop ends once they have played.
 */
@Implements(OpenSLSoundPool.class)
public class ShadowOpenSLSoundPool {

    public static class Stream {
        public final int sound;
        public float volume, rate;
        public boolean looping, paused;
        final SoundDataProxy data;
        double played;
        // Wall-clock time, as the mixer plays on while the host's clock stands.
        long since = Instant.now().toEpochMilli();

        Stream(int sound, float volume, float rate, boolean looping, SoundDataProxy data) {
            this.sound = sound;
            this.volume = volume;
            this.rate = rate;
            this.looping = looping;
            this.data = data;
        }

        /**
         * Adds the frames played since the last call, at the rate and pause state that held since.
         */
        double advance() {
            long now = Instant.now().toEpochMilli();
            if (!paused) {
                played += (now - since) / 1000.0 * data.mRate * rate;
            }
            since = now;
            return played;
        }
    }

    private int lastSound, lastStream;
    private final HashMap<Integer, SoundDataProxy> sounds = new HashMap<>();
    public final HashMap<Integer, Stream> streams = new HashMap<>();

    @Implementation
    protected void nativeCreate(int maxSounds, int maxStreams, int maxChannels, int rate) {
        ShadowGateway.log("openSLCreate", maxSounds, maxStreams, maxChannels, rate);
    }

    @Implementation
    protected int load(SoundDataProxy data) {
        sounds.put(++lastSound, data);
        ShadowGateway.log("openSLLoad", data.mName, lastSound);
        return lastSound;
    }

    @Implementation
    protected int play(int soundId, float volume, float rate, boolean looping) {
        ShadowGateway.log("openSLPlay", soundId, volume, rate, looping);
        if (!sounds.containsKey(soundId)) {
            return 0;
        }
        streams.put(++lastStream, new Stream(soundId, volume, rate, looping, sounds.get(soundId)));
        return lastStream;
    }

    @Implementation
    protected void startSound(int soundId) {
        ShadowGateway.log("openSLStartSound", soundId);
    }

    @Implementation
    protected boolean hasStopped(int streamId) {
        Stream stream = streams.get(streamId);
        if (stream != null && !stream.looping && stream.advance() >= stream.data.mNumFrames) {
            streams.remove(streamId);
        }
        return !streams.containsKey(streamId);
    }

    @Implementation
    protected void stop(int streamId) {
        ShadowGateway.log("openSLStop", streamId);
        streams.remove(streamId);
    }

    @Implementation
    protected void unload(int soundId) {
        ShadowGateway.log("openSLUnload", soundId);
        sounds.remove(soundId);
        for (Iterator<Stream> it = streams.values().iterator(); it.hasNext(); ) {
            if (it.next().sound == soundId) {
                it.remove();
            }
        }
    }

    /**
     * Logs a call on a stream; an unknown stream's values go to a stream that no one keeps.
     */
    private Stream stream(int streamId, String call, Object... args) {
        ShadowGateway.log(call, args);
        Stream stream = streams.get(streamId);
        if (stream == null) {
            return new Stream(0, 0, 0, false, null);
        }
        stream.advance();
        return stream;
    }

    @Implementation
    protected void pause(int streamId) {
        stream(streamId, "openSLPause", streamId).paused = true;
    }

    @Implementation
    protected void resume(int streamId) {
        stream(streamId, "openSLResume", streamId).paused = false;
    }

    @Implementation
    protected void setVolume(int streamId, float volume) {
        stream(streamId, "openSLSetVolume", streamId, volume).volume = volume;
    }

    @Implementation
    protected void setPlaybackRate(int streamId, float rate) {
        stream(streamId, "openSLSetPlaybackRate", streamId, rate).rate = rate;
    }

    @Implementation
    protected void setLooping(int streamId, boolean looping) {
        stream(streamId, "openSLSetLooping", streamId, looping).looping = looping;
    }

    @Implementation
    protected void nativeRelease() {
        ShadowGateway.log("openSLRelease");
        sounds.clear();
        streams.clear();
    }
}
