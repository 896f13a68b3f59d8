/*
 * Immutable request queued for LifecycleDispatcher: kind 0 adds, 1 removes, 2 releases the
 * listener.
 */
package com.welletec.android.library.audiostub;

class ResourceCommand {
	final int kind;
	final AudioLifecycle listener;
	
	ResourceCommand(int kind,AudioLifecycle listener) {
		this.kind = kind;
		this.listener = listener;
	}

}
