/*
 * Runs DeferredTask callbacks on one background thread. submit stores a new task in the caller's
 * slot, queues it and counts it as pending. Each pass drops tasks whose callback was cleared,
 * moves queued tasks to the active list and runs every active callback once. Passes repeat every
 * 20 ms while any task is pending; otherwise the thread waits until submit interrupts it.
 */
package com.welletec.android.library.audiostub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

class TaskRunner implements Runnable {
	final ResourceManager manager;
	private AtomicInteger pendingCount;
	private ArrayList activeTasks;
	private ConcurrentLinkedQueue queue;
	private Thread thread;
	
	TaskRunner(ResourceManager manager) {
		this.manager = manager;
		pendingCount=new AtomicInteger(0);
		activeTasks = new ArrayList(8);
		queue = new ConcurrentLinkedQueue();
	}

	public void start() {
		// Calling start more than once never creates a second thread.
		if( thread != null ) return;
		thread = new Thread(this);
		thread.start();
	}
	
	public void submit(DeferredTask[] target,Runnable callback) {
		target[0] = new DeferredTask( this.manager, callback );
		queue.add( target[0] );
		int count = pendingCount.getAndIncrement();
		// Only the first submission after an idle period interrupts the thread; later ones are
		// picked up on the next 20 ms pass.
		if(count==0){
			if( thread != null )
				thread.interrupt();
		}
	}

	@Override
	public void run() {
		synchronized (this) {
			for(;;){
				int index;
				// Walks backwards so removals don't shift entries not yet visited.
				for( index = activeTasks.size(); index>0; index-- ){
					DeferredTask task = (DeferredTask)activeTasks.get(index-1);
					if(task.callback == null){
						// The count drops only when a cleared task leaves, so it counts tasks not
						// yet cleared.
						pendingCount.getAndDecrement();
						activeTasks.remove(index-1);
					} 
				}

				for(;;) {
					DeferredTask task = (DeferredTask) queue.poll();
					if(task == null) break;
					activeTasks.add( task );
				}

				for( Iterator it = activeTasks.iterator(); it.hasNext(); ){
					DeferredTask task = (DeferredTask) it.next();
					task.runCallback();
				}

				// Clears a pending interrupt; because submit raises pendingCount before
				// interrupting, the check below still sees the new task and sleeps only 20 ms.
				Thread.interrupted();
					
				try {
					if( pendingCount.get() != 0 ) {
						Thread.sleep( 20 );
					} else {
						// The interrupt from submit ends this wait.
						wait();
					}
				}
				catch( InterruptedException e) {
					// woken by submit(); run the loop again
				}
			}
		}

	}
	
}
