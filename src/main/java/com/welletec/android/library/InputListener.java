/*
 * Callback that GameInputController calls after it handles each touch event.
 */
package com.welletec.android.library;

public interface InputListener {

    public void onInputEvent();

}
