package com.welletec.android.library.iab;

/**
 * Marks a member that native code calls, so it is kept although Java never calls it.
 */
public @interface NativeUse {
}
