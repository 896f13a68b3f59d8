/*
 * Holds one loaded sound's id in a SoundPoolApi, along with the frame count and rate copied from
 * its data. playSound starts the sound by id; unloadSound frees it and nulls the pool, so neither
 * method can be used afterwards.
 */
package com.welletec.android.library;

import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundPoolApi;

class SoundHandle {
	final SoundInterface owner;
	SoundPoolApi pool;
	int soundId;
	
	int frameCount;
	int rate;
	
	SoundHandle(SoundInterface owner,SoundPoolApi pool,int soundId,SoundDataProxy data) {
		this.owner = owner;
		this.pool = pool;
		this.soundId = soundId;
		frameCount = data.mNumFrames;
		rate = data.mRate;
	}
	
	public void playSound() {
		pool.startSound(soundId);
	}

	void unloadSound() {
		pool.unload(soundId);
		pool = null;
	}
}
