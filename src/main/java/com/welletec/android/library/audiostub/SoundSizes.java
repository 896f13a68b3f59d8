/*
 * Reads the sound, stream and channel maximums from indices 0, 1 and 2 of the settings array.
 */
package com.welletec.android.library.audiostub;

public class SoundSizes {
	public final int maxSounds;
	public final int maxStreams;
	public final int maxChannels;
	SoundSizes(int[] settings){
		maxSounds = settings[0];
		maxStreams = settings[1];
		maxChannels = settings[2];
	}
}
