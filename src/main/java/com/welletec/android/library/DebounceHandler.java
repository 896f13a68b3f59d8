/*
 * Handler that, for any message, clears the owner's issued flag before running Action, so an
 * issue() made during Action posts a new message.
 */
package com.welletec.android.library;

import android.os.Handler;
import android.os.Message;

class DebounceHandler extends Handler {

    final DebouncedAction owner;

    DebounceHandler(DebouncedAction owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.reset();
        owner.Action();
    }

}
