/*
 * Operations a sound pool offers. load returns the sound id used by play, startSound and unload;
 * play returns the stream id used by the per-stream calls.
 */
package com.welletec.android.library.audiostub;

public interface SoundPoolApi {
	void setLooping(int streamId, boolean looping);
	void setPlaybackRate(int streamId, float rate);
	int play(int soundId, float volume, float rate, boolean looping);
	void pause(int streamId);
	void resume(int streamId);
	void setVolume(int streamId,float vol);
	int load(SoundDataProxy data);
	void startSound(int soundId);
	boolean hasStopped(int streamId);
	void stop(int streamId);
	void unload(int soundId);
	void releaseAll();
}
