/*
 * Splits one int settings array into SoundSizes (indices 0 to 2) and SoundLimit (index 3) for
 * createSoundPool.
 */
package com.welletec.android.library.audiostub;

public class SoundSettings {
	public final SoundSizes sizes;
	public final SoundLimit limit;
	
	public SoundSettings(int[] settings) {
		sizes = new SoundSizes(settings);
		limit = new SoundLimit(settings);
	}
}
