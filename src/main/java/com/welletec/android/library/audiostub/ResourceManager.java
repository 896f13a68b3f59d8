/*
 * Coordinates audio components. It owns a TaskRunner thread for polling tasks and a
 * LifecycleDispatcher. Add, remove and release requests are queued and take effect only on flush,
 * while the pause and resume methods set the visibility flags and call already-added listeners at
 * once. A busy counter gathers components that are not yet ready; updateReadiness turns it into
 * AppLibrary.flags.ready and applies any pending refresh. Most state changes are followed by an
 * AppLibrary onPause, onStop or onResume call.
 */
package com.welletec.android.library.audiostub;

import android.os.Build;
import android.util.Log;

import com.welletec.android.library.AppLibrary;
import com.welletec.android.library.opensl.OpenSLSoundPool;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SoundManager;
import unnamed.SoundStream;

public class ResourceManager {
	public static boolean useOpenSL = true;
	private int refCount;
	/**
	 * Exists only while refCount is above zero.
	 */
	private SoundStream heartbeat;
	private boolean refreshPending;
	private boolean readyReported;
	public boolean activityVisible;
	public boolean audioVisible;
	private final TaskRunner worker;
	private final LifecycleDispatcher dispatcher;
	private AtomicInteger busyCount;
	
	public ResourceManager() {
		super();
		this.busyCount = new AtomicInteger(0);
		this.worker = new TaskRunner(this);
		this.dispatcher = new LifecycleDispatcher(this);
		// The worker runs from construction, so tasks can be posted at any time.
		worker.start();
		AppLibrary.onPause();
	}
	
	public SoundPoolApi createSoundPool(SoundSettings settings) {
		// A device whose model is "Kindle Fire", one below Gingerbread, or useOpenSL set false
		// gets SoundManager; every other device gets OpenSLSoundPool.
		boolean isKindleFire =  Build.MODEL.equals("Kindle Fire");
		return useOpenSL && !isKindleFire && Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD ? new OpenSLSoundPool( settings.sizes, settings.limit ) : new SoundManager( settings.sizes, settings.limit );
	}
	
	public void flush() {
		dispatcher.flush();
	}

	public void addListener(AudioLifecycle listener){
		dispatcher.commands.add( new ResourceCommand(0,listener) );
		AppLibrary.onStop();
	}

	public void postTask(DeferredTask[] slot,Runnable callback) {
		worker.submit(slot, callback);
	}

	public void updateReadiness() {
		// Reports only on change: busy going from 1 to 0 logs once and sets ready true, and later
		// calls with the count still 0 skip this block.
		boolean ready = busyCount.get() == 0;
		if(readyReported != ready){
			Log.i("ResourceManager","Audio readiness reporting as " + ready);
			AppLibrary.flags.ready = ready;
			AppLibrary.onResume();
			readyReported = ready;
		}

		// A refresh requested since the last call sets flags.active true once.
		if(refreshPending){
			AppLibrary.flags.active = true;
			AppLibrary.onResume();
			refreshPending = false;
		}

	}
	
	public void removeListener(AudioLifecycle listener) {
		dispatcher.commands.add( new ResourceCommand(1,listener) );
		AppLibrary.onStop();
	}

	public void resumeActivity() {
		activityVisible = true;
		// Only listeners already inserted by flush are called; queued ones are caught up when they
		// are inserted.
		for( AudioLifecycle listener : (ArrayList<AudioLifecycle>) dispatcher.listeners ){
			listener.onActivityResume();
		}
	}

	public void addReleaseListener(AudioLifecycle listener) {
		dispatcher.commands.add( new ResourceCommand(2,listener) );
		AppLibrary.onStop();
	}
	
	public void pauseActivity() {
		activityVisible = false;
		for( AudioLifecycle listener : (ArrayList<AudioLifecycle>) dispatcher.listeners ){
			listener.onActivityPause();
		}
	}
	
	public void resumeAudio() {
		audioVisible=true;
		for( AudioLifecycle listener : (ArrayList<AudioLifecycle>) dispatcher.listeners ){
			listener.onAudioResume();
		}
	}

	public void pauseAudio() {
		audioVisible = false;
		for( AudioLifecycle listener : (ArrayList<AudioLifecycle>) dispatcher.listeners ){
			listener.onAudioPause();
		}
		// Cleared here; requestRefresh followed by updateReadiness sets it true again.
		AppLibrary.flags.active = false;
	}

	public void acquire() {
		// The first acquire creates the heartbeat stream and the matching last release unregisters
		// it.
		if( refCount++ == 0 )
			heartbeat = new SoundStream( this );
	}
	
	public void release() {
		if( --refCount == 0 ){
			heartbeat.unregister();
			heartbeat = null;
		}
	}
	
	public void acquireBusy() {

		// getAndIncrement returns the old value, so only the 0-to-1 step calls AppLibrary, just as
		// releaseBusy does only on 1-to-0.
		if( busyCount.getAndIncrement() == 0 ){
			AppLibrary.onPause();
		}
	}
	
	public void releaseBusy() {
		if(busyCount.decrementAndGet() == 0){
			AppLibrary.onPause();
		}
	}
	
	public void requestRefresh() {
		refreshPending = true;
		AppLibrary.onPause();
	}
}
