/*
 * Opens asset files for native code through opaque handles and owns a lazily created audio player.
 * Each handle method accepts only ResourceAccess$File objects and returns a neutral result for
 * anything else: nothing, -1 or 0. openForRead returns null when construction of the file throws.
 */
package com.welletec.android.library;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

public class ResourceAccess {

	protected AudioPlayer mAudioPlayer;
		
	protected AssetManager mAssets;
    
    public ResourceAccess() {
        // A registered activity is needed here to reach the asset manager.
        mAssets = Gateway.getActivity().getResources().getAssets();

        mAudioPlayer = null;
    }

    void close(Object handle) {
        if (handle instanceof ResourceAccess$File) {
            ResourceAccess$File file = (ResourceAccess$File)handle;
            file.close();
        }
    }

    AudioPlayer getAudioPlayer() {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    Object getMusicPlayer() {
        return getAudioPlayer().mMusicPlayer;
    }

    long length(Object handle) {
        if (handle instanceof ResourceAccess$File) {
            ResourceAccess$File file = (ResourceAccess$File)handle;
            // A negative length means it is not yet known; it is worked out on the first request
            // and reused after that.
            if (file.length < 0) {
                file.determineLength(mAssets);
            }
            return file.length;
        } else {
            return -1;
        }
    }

    Object openForRead(String filename) {
        String oggFilename;
        // For .sio2 and .zip names, an alternate name with .ogg appended is passed along too; for
        // example, "level.zip" also passes "level.zip.ogg".
        if (filename.endsWith(".sio2") || filename.endsWith(".zip")) {
            oggFilename = filename + ".ogg";
        } else {
            oggFilename = null;
        }
        ResourceAccess$File file;
        try {
            file = new ResourceAccess$File(this, mAssets, filename, oggFilename);
        } catch(IOException e) {
            Log.w("FatApps", "Failed to open file " + filename + (oggFilename == null ? "" : " | " + oggFilename) + " for read");
            file = null;
        }
        return file;
    }

    int read(Object handle, long offset, byte[] buffer) {
        if (handle instanceof ResourceAccess$File) {
            ResourceAccess$File file = (ResourceAccess$File)handle;
            return file.read(mAssets, offset, buffer);
        } else {
            return 0;
        }
    }
    
    void release() {
        // Dropping the player lets a later getAudioPlayer call build a fresh one.
        if (mAudioPlayer != null) {
        	mAudioPlayer.release();
        	mAudioPlayer = null;
        }
    }
}
