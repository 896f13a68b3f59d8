/*
 * Runnable queued on stop that flushes the shared audio manager.
 */
package com.welletec.android.library;

final class AppLibrary$3
        implements Runnable {
    @Override
    public void run() {
        AppLibrary.audio.flush();
    }
}
