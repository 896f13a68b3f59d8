package com.welletec.android.library;

import android.media.MediaPlayer;

/**
 * The music player that ResourceAccess hands the engine.
 */
class AudioPlayer {
    MediaPlayer mMusicPlayer = new MediaPlayer();

    void release() {
        mMusicPlayer.release();
    }
}
