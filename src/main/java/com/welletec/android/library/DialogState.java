/*
 * Two synchronized flags: request and cancel set them, and each consume method returns the current
 * value. A consume method clears its flag only when reset is true, so passing false peeks and
 * passing true takes the flag.
 */
package com.welletec.android.library;

// Tracks whether a request or a cancel is pending.
public class DialogState {
    final QuitDialogController owner;
    private boolean requested;
    private boolean canceled;

    public DialogState(QuitDialogController owner) {
        this.owner = owner;
        requested = false;
        canceled = false;
    }

    public synchronized void request() {
        // Setting a flag that is already set changes nothing; repeated requests are not counted.
        if (!requested) {
            requested = true;
        }
    }

    public synchronized boolean consumeRequested(boolean reset) {
        boolean state = requested;
        if (reset) {
            requested = false;
        }
        return state;
    }

    public synchronized void cancel() {
        canceled = true;
    }

    public synchronized boolean consumeCanceled(boolean reset) {
        boolean state = canceled;
        if (reset) {
            canceled = false;
        }
        return state;
    }
}
