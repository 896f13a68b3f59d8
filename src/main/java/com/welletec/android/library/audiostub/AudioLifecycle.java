/*
 * Callbacks an audio component receives: insertion, removal, activity and audio resume or pause,
 * and release.
 */
package com.welletec.android.library.audiostub;

public abstract class AudioLifecycle {
	public abstract void onInsertion();
	public abstract void onAudioResume();
	public abstract void onAudioPause();
	public abstract void onActivityResume();
	public abstract void onActivityPause();
	public abstract void onRemoval();
	public abstract void onRelease();
}
