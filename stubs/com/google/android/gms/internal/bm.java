package com.google.android.gms.internal;

/**
 * Stand-in for Play services' precondition helper, which no served package has under this name.
 */
public final class bm {
    /**
     * Returns value, or throws NullPointerException naming it when it is null.
     */
    public static Object a(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
