package com.google.android.gms.common.data;

/**
 * Stand-in for Play services' data buffer type, which no served package has under this name.
 */
public interface c {
}
