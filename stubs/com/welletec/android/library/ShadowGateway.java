package com.welletec.android.library;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the native engine (libFatApp), which is not in this repository: a Robolectric
 * shadow for Gateway's natives. Each native logs its name and arguments under TAG, so a run can
 * read what the engine received; it starts the engine's SoundInterface as the engine does.
 */
@Implements(Gateway.class)
public class ShadowGateway {
    public static final String TAG = "Engine";
    static SoundInterface soundInterface;

    public static void log(String name, Object... args) {
        Log.i(TAG, name + " " + Arrays.deepToString(args));
    }

    @Implementation
    protected static boolean nativeActivityCreate() {
        log("nativeActivityCreate");
        // maxSounds, maxStreams, maxChannels, rate.
        soundInterface = new SoundInterface(new int[] {8, 16, 2, 22050});
        Gateway.getActivity().accelerometerListener.active = true;
        return false;
    }

    @Implementation
    protected static void nativeActivityDestroy() {
        log("nativeActivityDestroy");
        soundInterface.release();
        soundInterface = null;
    }

    @Implementation
    protected static void onRenderSurfaceChanged(Class activityClass, int width, int height, FatAppActivity activity) {
        log("onRenderSurfaceChanged", activityClass.getSimpleName(), width, height);
    }

    @Implementation
    protected static void onRenderSurfaceCreated() {
        log("onRenderSurfaceCreated");
    }

    @Implementation
    protected static boolean onRenderDrawFrame() {
        log("onRenderDrawFrame");
        return true;
    }

    @Implementation
    protected static void mainThreadUpdate() {
        log("mainThreadUpdate");
    }

    @Implementation
    protected static void inputTouchEvent(float timestamp, int action, float x, float y) {
        log("inputTouchEvent", timestamp, action, x, y);
    }

    @Implementation
    protected static void inputAccelerometerUpdate(float x, float y, float z) {
        log("inputAccelerometerUpdate", x, y, z);
    }

    @Implementation
    protected static void inputNameEntryInProgress(boolean inProgress) {
        log("inputNameEntryInProgress", inProgress);
    }

    @Implementation
    protected static void inputPlayerName(String name) {
        log("inputPlayerName", name);
    }

    @Implementation
    protected static void inputGameFocus(boolean isFocused) {
        log("inputGameFocus", isFocused);
    }

    /**
     * Logs the handle, the slice sizes and the body that the valid bytes of the slices make.
     */
    @Implementation
    protected static void downloadCompleted(int handle, int[] sliceSizes, byte[][] sliceData) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < sliceSizes.length; ++i) {
            body.append(new String(sliceData[i], 0, sliceSizes[i], StandardCharsets.ISO_8859_1));
        }
        log("downloadCompleted", handle, sliceSizes, body.toString());
    }

    @Implementation
    protected static void downloadFailed(int handle) {
        log("downloadFailed", handle);
    }
}
