package com.welletec.android.library.audiostub;

import com.welletec.android.library.ShadowGateway;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the native engine's decoded sound data (see ShadowGateway): silence laid out as
 * SoundManager and SampleRing read it, startFrame frames, the sound's frames, then numFrames frames.
 */
@Implements(SoundDataProxy.class)
public class ShadowSoundDataProxy {
    @RealObject
    SoundDataProxy real;

    @Implementation
    protected short[] createBufferMono(int startFrame, int numFrames) {
        ShadowGateway.log("createBufferMono", real.mName, startFrame, numFrames);
        return new short[startFrame + real.mNumFrames + numFrames];
    }
}
