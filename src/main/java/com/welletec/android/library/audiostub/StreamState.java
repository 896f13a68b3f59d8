/*
 * A stream driven by RetentionMonitor, which moves state from 0 to 16 before tryStart and from 32
 * to 80 before tryStop.
 */
package com.welletec.android.library.audiostub;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class StreamState {
	public abstract boolean tryStart();
	public abstract boolean tryStop();

	public AtomicInteger state = new AtomicInteger(0); 
}
