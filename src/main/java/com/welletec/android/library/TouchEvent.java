/*
 * Copies what flushInput needs from a MotionEvent when the touch is queued: the event time, the
 * action chosen by GameInputController and the position of pointer id 0.
 */
package com.welletec.android.library;

import android.view.MotionEvent;

// Touch queue entry; timestamp is seconds, touch X/Y are view coordinates.
public class TouchEvent {
    final float timestamp;
    final int action;
    final float touchX;
    final float touchY;
    final GameInputController owner;

    TouchEvent(GameInputController owner, MotionEvent event, int action) {
        this.owner = owner;
        // getEventTime is in milliseconds, so 1500 ms becomes 1.5 seconds.
        timestamp = ((float) event.getEventTime()) / 1000.0f;
        this.action = action;
        // findPointerIndex returns -1 when pointer id 0 is not in the event, and the position is
        // then recorded as 0,0.
        int index = event.findPointerIndex(0);
        if (index != -1) {
            touchX = event.getX(index);
            touchY = event.getY(index);
        } else {
            touchX = 0.0f;
            touchY = 0.0f;
        }
    }
}
