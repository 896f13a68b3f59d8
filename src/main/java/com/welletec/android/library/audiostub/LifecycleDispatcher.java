/*
 * Collects add, remove and release commands from any thread in a concurrent queue and applies them
 * in flush. flush first sorts every queued command into three pending lists, then handles all
 * additions, then removals, then releases. New listeners are inserted and caught up with the
 * manager's current activity and audio visibility. Removed listeners receive pauses for whichever
 * states are visible, then onRemoval.
 */
package com.welletec.android.library.audiostub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

class LifecycleDispatcher {
	/**
	 * Holds ResourceCommand objects: kind 0 adds, 1 removes, 2 releases.
	 */
	ConcurrentLinkedQueue commands;
	private ArrayList pendingAdds;
	private ArrayList pendingRemoves;
	private ArrayList pendingReleases;
	ArrayList listeners;
	final ResourceManager manager;
	
	LifecycleDispatcher(ResourceManager manager) {
		this.manager = manager;
		commands = new ConcurrentLinkedQueue();
		pendingAdds = new ArrayList(4);
		pendingRemoves = new ArrayList(4);
		pendingReleases = new ArrayList(4);
		listeners = new ArrayList(4);
	}
	
	@SuppressWarnings("unchecked")
	public void flush() {
		Iterator it;
		for(;;)	{
			ResourceCommand command = (ResourceCommand) commands.poll();
			if( command == null ) break;
			
			// Commands of any other kind are dropped without effect.
			switch(command.kind){
			case 0:
				pendingAdds.add( command.listener );
				break;
			case 1:
				// a removal cancels a still-pending insertion
				if( !pendingAdds.remove(command.listener) ){
					// Example: an add and a remove queued before one flush cancel out, so that
					// listener gets no callbacks at all.
					pendingRemoves.add( command.listener );
				}
				break;
			case 2:
				pendingReleases.add( command.listener );
				break;
			}
		}

		if( !pendingAdds.isEmpty() ){
			for( it = pendingAdds.iterator(); it.hasNext(); ){
				AudioLifecycle listener = (AudioLifecycle) it.next();
				
				listener.onInsertion();
				if(manager.activityVisible) listener.onActivityResume();
				if(manager.audioVisible) listener.onAudioResume();
				
				// The listener joins the list only after its catch-up calls, so later broadcasts
				// reach it in order.
				listeners.add( listener );
			}
			
			pendingAdds.clear();
		}
		
		if( !pendingRemoves.isEmpty() ){
			for( it = pendingRemoves.iterator(); it.hasNext(); ){
				AudioLifecycle listener = (AudioLifecycle) it.next();
				listeners.remove(listener);
				// Pauses run in the reverse order of the resumes at insertion, audio first, then
				// activity.
				if(manager.audioVisible) listener.onAudioPause();
				if(manager.activityVisible) listener.onActivityPause();
				listener.onRemoval();
			}
			pendingRemoves.clear();
		}
		
		if( !pendingReleases.isEmpty() ){
			for( it = pendingReleases.iterator(); it.hasNext(); ){
				AudioLifecycle listener = (AudioLifecycle) it.next();
				listener.onRelease();
			}
			pendingReleases.clear();
		}
		
	}
	
}
