/*
 * Receives from AudioReadiness the component that became both started and audio-active, or that
 * lost either state.
 */
package com.welletec.android.library.audiostub;

public interface ReadinessListener {
	public void onActivated(AudioLifecycle component);
	public void onDeactivated(AudioLifecycle component);
}
