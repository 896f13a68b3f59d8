/*
 * Runnable queued on pause that calls updateReadiness on the shared audio manager.
 */
package com.welletec.android.library;

final class AppLibrary$2
        implements Runnable {
    @Override
    public void run() {
        AppLibrary.audio.updateReadiness();
    }
}
