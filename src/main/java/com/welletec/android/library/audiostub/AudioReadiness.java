/*
 * Combines two flags, started and audioActive, and calls the listener's onActivated when both
 * become true and onDeactivated when either drops while the other holds. It also holds one busy
 * count on the ResourceManager from construction until activate, taking it again on deactivate, so
 * the manager's readiness waits on this component.
 */
package com.welletec.android.library.audiostub;

public class AudioReadiness {
	final ResourceManager resources;
	final ReadinessListener listener;
	boolean started;
	boolean audioActive;
	final AudioLifecycle component;

	public AudioReadiness(AudioLifecycle component,ResourceManager resources,
	ReadinessListener listener)
	{
		this.component = component;
		this.resources = resources;
		this.listener = listener;
		// This busy count is given back by activate or onRelease.
		this.resources.acquireBusy();
	}
	
	public synchronized void activate() {
		if(started) return;
		started=true;
		resources.releaseBusy();
		if(audioActive) listener.onActivated(component);
	}

	public synchronized void deactivate() {
		if(!started) return;
		started=false;
		resources.acquireBusy();
		if(audioActive) listener.onDeactivated(component);
	}

	public synchronized void onAudioResume() {
		if(audioActive) return;
		audioActive=true;
		if(started) listener.onActivated(component);
	}

	public synchronized void onAudioPause() {
		if(!audioActive) return;
		audioActive=false;
		if(started) listener.onDeactivated(component);
	}

	public void onRelease() {
		resources.releaseBusy();
	}

	public void unregister() {
		// Queues a release command, so the dispatcher later calls onRelease on the component.
		resources.addReleaseListener(component);
	}
	
}
