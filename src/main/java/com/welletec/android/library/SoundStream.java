/*
 * Wraps one playing stream of a SoundHandle. The setters always store their value but pass it on
 * to the owner's pool only once start has set state to 2. start plays the sound with the stored
 * volume, rate and looping. stop only marks the stream inactive with state -1; it does not tell
 * the pool.
 */
package com.welletec.android.library;

class SoundStream {
	final SoundInterface soundInterface;
	SoundHandle sound;
	int streamId,elapsed;
	volatile int state;
	boolean active,looping;
	float volume,playbackRate;
	
	SoundStream(SoundInterface pool) {
		soundInterface = pool;
		state=0;
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
		// Before start (state 0) or after stop (state -1), the value is only kept for the next
		// start.
		if(state<2) return;
		soundInterface.mPool.setVolume(streamId, volume);
	}
	
	public void start(SoundHandle sound) {
		this.sound = sound;
		streamId = this.sound.pool.play(this.sound.soundId, volume, playbackRate, looping);
		state=2;
		active=true;
		elapsed=0;
	}
	
	public void setLooping(boolean looping) {
		this.looping = looping;
		if(state<2) return;
		soundInterface.mPool.setLooping(streamId, looping);
	}
	
	public boolean isStopped() {
		return soundInterface.mPool.hasStopped(streamId);
	}
	
	public void stop() {
		active=false;
		state=-1;
	}
	
	public void setPlaybackRate(float playbackRate) {
		this.playbackRate = playbackRate;
		if(state<2) return;
		soundInterface.mPool.setPlaybackRate(streamId, playbackRate);
	}
	
}
