package com.welletec.android.library.audiostub;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stand-in for the device's audio output, on top of Robolectric's AudioTrack shadow, which takes
 * no 16-bit samples: a blocking write of 16-bit samples takes as long as they play, and the
 * playback head stands at the frames written until the track is stopped, when it returns to 0.
 */
@Implements(AudioTrack.class)
public class ShadowAudioOutput extends ShadowAudioTrack {
    @RealObject
    AudioTrack track;
    private volatile int framesWritten;

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        int frames = sizeInShorts / track.getChannelCount();
        if (isBlocking) {
            try {
                Thread.sleep(frames * 1000L / track.getSampleRate());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        framesWritten += frames;
        return sizeInShorts;
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        if (track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
            framesWritten = 0;
        }
        return framesWritten;
    }
}
