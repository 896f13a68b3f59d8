/*
 * Base class for audio components, wiring an AudioReadiness and a RetentionMonitor to the shared
 * AppLibrary.audio manager. Activity pause and resume both restart the monitor's polling; audio
 * pause and resume go to readiness; removal shuts the monitor down; release gives back readiness's
 * busy count.
 */
package com.welletec.android.library.audiostub;

import com.welletec.android.library.AppLibrary;

public abstract class ManagedAudioComponent extends AudioLifecycle {
	protected final AudioReadiness mReadiness;
	protected final RetentionMonitor mMonitor;
	public final ResourceManager mManager;
	
	protected ManagedAudioComponent(ReadinessListener listener,int numStreams) {
		mManager = AppLibrary.audio;
		mReadiness = new AudioReadiness(this, mManager, listener);
		// The monitor needs the readiness object, so it is built second.
		mMonitor = new RetentionMonitor(mManager, mReadiness, numStreams);
	}
	
	@Override
	public void onActivityPause() {
		mMonitor.restart();
	}

	@Override
	public void onActivityResume() {
		mMonitor.restart();
	}
	
	@Override
	public void onInsertion() {}
	
	@Override
	public void onAudioPause() {
		mReadiness.onAudioPause();
	}
	
	@Override
	public void onAudioResume() {
		mReadiness.onAudioResume();
	}
	
	@Override
	public void onRemoval() {
		mMonitor.shutdown();
	}
	
	@Override
	public void onRelease() {
		mReadiness.onRelease();
	}
}
