package com.welletec.android.library.audiostub;

public class SoundLimit {

	public final int maxLoops;

	SoundLimit(int[] settings) {
		// An array shorter than 4 throws ArrayIndexOutOfBoundsException.
		maxLoops = settings[3];
	}
	
}
