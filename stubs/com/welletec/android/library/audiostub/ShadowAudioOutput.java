package com.welletec.android.library.audiostub;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stand-in for the device's audio output, on top of Robolectric's AudioTrack shadow, which takes
 * no 16-bit samples: the output runs at 44100 Hz, a blocking write of 16-bit samples takes as long
 * as they play at the track's playback rate, waits while the track is paused and comes up short
 * when the playing track is stopped, and the playback head stands at the frames written until the
 * track is stopped, when it returns to 0.
 */
@Implements(AudioTrack.class)
public class ShadowAudioOutput extends ShadowAudioTrack {
    @RealObject
    AudioTrack track;
    private volatile int framesWritten, playbackRate;

    @Implementation
    protected static int native_get_output_sample_rate(int streamType) {
        return 44100;
    }

    @Implementation
    protected int native_set_playback_rate(int rate) {
        playbackRate = rate;
        return AudioTrack.SUCCESS;
    }

    @Implementation
    protected int native_get_playback_rate() {
        return playbackRate > 0 ? playbackRate : track.getSampleRate();
    }

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        int frames = sizeInShorts / track.getChannelCount();
        if (isBlocking) {
            // Played in 5 ms steps at the rate of the moment, and not while the track is paused. A
            // stop while the track plays ends the write with the frames played so far.
            long remaining = frames;
            boolean playing = false;
            try {
                while (remaining > 0) {
                    int state = track.getPlayState();
                    if (state == AudioTrack.PLAYSTATE_STOPPED && playing) {
                        frames -= remaining;
                        break;
                    }
                    playing = state != AudioTrack.PLAYSTATE_STOPPED;
                    if (state != AudioTrack.PLAYSTATE_PAUSED) {
                        remaining -= Math.max(1, track.getPlaybackRate() / 200);
                    }
                    Thread.sleep(5);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        framesWritten += frames;
        return frames * track.getChannelCount();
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
