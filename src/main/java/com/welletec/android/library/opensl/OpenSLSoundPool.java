/*
 * Implements SoundPoolApi with native methods, so loading, playing, pausing, stopping and
 * unloading sounds all run in native code. The constructor takes the audio heartbeat and then
 * creates the native pool from the sizes and the limit's sample rate. releaseAll frees the native
 * pool and then drops the heartbeat, so each construction must be paired with one releaseAll.
 */
package com.welletec.android.library.opensl;

import com.welletec.android.library.AppLibrary;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundLimit;
import com.welletec.android.library.audiostub.SoundPoolApi;
import com.welletec.android.library.audiostub.SoundSizes;

/**
 * Java face of the engine's OpenSL ES mixer: each call goes to the engine. Like SoundManager, it
 * holds the audio heartbeat from construction until releaseAll.
 */
public class OpenSLSoundPool implements SoundPoolApi {

    public OpenSLSoundPool(SoundSizes sizes, SoundLimit limit) {
        // Balanced by the release in releaseAll.
        AppLibrary.audio.acquire();
        // The heartbeat is already held when the native pool is built, so audio counts as in use
        // for the pool's whole life.
        nativeCreate(sizes.maxSounds, sizes.maxStreams, sizes.maxChannels, limit.sampleRate);
    }

    private native void nativeCreate(int maxSounds, int maxStreams, int maxChannels, int rate);

    @Override
    public native void setLooping(int streamId, boolean looping);

    @Override
    public native void setPlaybackRate(int streamId, float rate);

    @Override
    public native int play(int soundId, float volume, float rate, boolean looping);

    @Override
    public native void pause(int streamId);

    @Override
    public native void resume(int streamId);

    @Override
    public native void setVolume(int streamId, float vol);

    @Override
    public native int load(SoundDataProxy data);

    @Override
    public native void startSound(int soundId);

    @Override
    public native boolean hasStopped(int streamId);

    @Override
    public native void stop(int streamId);

    @Override
    public native void unload(int soundId);

    private native void nativeRelease();

    @Override
    public void releaseAll() {
        // The native pool is freed first, so the heartbeat is dropped only after the mixer is
        // gone.
        nativeRelease();
        AppLibrary.audio.release();
    }
}
