/*
 * Reads the sample rate from index 3 of the settings array, so that array needs at least four
 * entries.
 */
package com.welletec.android.library.audiostub;

public class SoundLimit {

	public final int sampleRate;

	SoundLimit(int[] settings) {
		sampleRate = settings[3];
	}
	
}
