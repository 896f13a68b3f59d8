/*
 * Moves a set of StreamState objects through a polling task on the manager's worker thread and
 * reports the outcome to AudioReadiness. schedulePoll resets the counters, deactivates readiness
 * and posts a callback that repeats every pass. While the activity is visible and the monitor is
 * not stopped, it starts idle streams until all are counted as ready and then completes with
 * success; otherwise it stops ready streams until none remain. complete cancels the task so it
 * ends after its current run.
 */
package com.welletec.android.library.audiostub;

public class RetentionMonitor {
	public volatile boolean stopped;
	final ResourceManager manager;
	final AudioReadiness readiness;
	public final StreamState[] streams;
	volatile int readyCount;
	int failures;
	int cooldown;
	/**
	 * One-element array, so TaskRunner.submit can store the new task in it and cancelPoll can
	 * reach it.
	 */
	private DeferredTask[] pendingTasks = {null};
	public String tag="RetentionMonitor";

	public RetentionMonitor(ResourceManager manager,AudioReadiness readiness,int numStreams) {
		this.manager = manager;
		this.readiness = readiness;
		this.streams = new StreamState[numStreams];
	}

	public void shutdown() {
		stopped = true;
		cancelPoll();
		// Reposts with stopped set, so the task now stops streams; restart does nothing from here
		// on.
		schedulePoll();
	}

	public void complete(boolean success) {
		if( pendingTasks[0] != null ){
			pendingTasks[0].cancel();
			pendingTasks[0] = null;
		}

		if(success){
			readiness.activate();
		} else {
			// Failure unregisters only after shutdown and once every counted stream has stopped.
			if( stopped && (readyCount == 0) ){
				readiness.unregister();
			}
		}
	}

	public void restart() {
		if(stopped) return;
		cancelPoll();
		schedulePoll();
	}

	public void schedulePoll() {
		failures = 0;
		cooldown = 0;
		readiness.deactivate();
		manager.postTask(pendingTasks, new Runnable(){
			@Override
			public void run() {
				if(stopped || !manager.activityVisible){
					failures = 0;
					if( cooldown > 0 ) {
						cooldown--;
					} else {
						for( StreamState stream : streams ){
							// compareAndSet moves only streams in state 32 to 80; readyCount drops
							// only when tryStop also succeeds.
							if( !stream.state.compareAndSet(32, 80)) continue;
							if( !stream.tryStop() ) continue;
							readyCount--;
						}
						if(readyCount == 0) complete(false);
						else cooldown = 25;
					}
				} else {
					if(cooldown > 0 ){
						cooldown--;
					} else {
						for( StreamState stream : streams ){
							if( stream.state.get() != 0) continue;
							stream.state.set(16);
							if( stream.tryStart() ){
								failures = 0;
								readyCount++;
								continue;
							}
							// Any success resets the count, so a refresh comes only after five
							// failed starts in a row, each followed by a 25-run cooldown.
							failures+=1;
							// too many failed starts: ask for a refresh and report ready anyway
							if( failures >= 5 ){
								manager.requestRefresh();
								complete(true);
								break;
							}
							cooldown = 25;
						}
					}

					// With an empty streams array this completes on the first run.
					if( readyCount == streams.length ) complete(true);
				}
			}
		});
	}


	public void cancelPoll() {
		if( pendingTasks[0] != null ){
			pendingTasks[0].clear();
			pendingTasks[0] = null;
		}
	}

}
