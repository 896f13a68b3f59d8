/*
 * A repeatable callback that TaskRunner runs once per pass. clear nulls the callback so the runner
 * drops the task; cancel lets the callback run once more and then clears it.
 */
package com.welletec.android.library.audiostub;

public class DeferredTask {
	final ResourceManager manager;
	volatile Runnable callback;
	private volatile boolean cancelled;

	public DeferredTask(ResourceManager manager,Runnable callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void cancel() {
		cancelled=true;
	}

	public synchronized void clear() {
		callback = null;
	}
	
	protected synchronized void runCallback() {
		if( callback == null ) return;
		callback.run();
		// The flag is checked after the run, so a callback that cancels itself still finishes its
		// current pass.
		if( cancelled ) callback = null;
	}
	
}
