/*
 * Runnable queued on resume that asks the current activity, if there is one, to refresh its state.
 */
package com.welletec.android.library;

final class AppLibrary$1
        implements Runnable {
    @Override
    public void run() {
        FatAppActivity current = Gateway.getActivity();
        if (current != null) {
            current.refreshState();
        }
    }
}
