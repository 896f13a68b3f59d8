/*
 * Two public flags, ready and active, both false until other code sets them.
 */
package com.welletec.android.library;

public class StateFlags {
    public boolean ready;
    public boolean active;

    public StateFlags() {
        ready = false;
        active = false;
    }
}
