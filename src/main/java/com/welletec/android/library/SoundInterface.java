/*
 * Manages a fixed set of sound players and loaded sound slots on top of a sound pool. Buffer ids
 * from callers are 1-based and range-checked, while player ids are 0-based and used without
 * checks. obtainUnusedPlayer reserves a player (state 1) and play starts it on a loaded slot.
 * stop, pause and resume act only on players whose state is 2 or more.
 */
package com.welletec.android.library;

import android.util.Log;

import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundPoolApi;
import com.welletec.android.library.audiostub.SoundSettings;
import com.welletec.android.library.audiostub.SoundSizes;

public class SoundInterface
{
	SoundSizes m_Limits;
	
	SoundStream[] m_Players;
	
	SoundHandle[] m_Buffers;
	String[] m_BufferNames;
	
	SoundPoolApi mPool;
	
	void myOuterLog(String message) {
		Log.i("SIt", message);
	}
	
	SoundInterface(int[] parms) {
        
		ResourceManager backend = AppLibrary.audio;
		
		SoundSettings settings = new SoundSettings(parms);
		m_Limits = settings.sizes; 
		
		// Players are sized by maxSounds, and sound slots by maxStreams.
		m_Players = new SoundStream[settings.sizes.maxSounds];
		for (int a=0;a<m_Players.length;++a) {
			m_Players[a] = new SoundStream(this);
		}
		
		m_Buffers = new SoundHandle[settings.sizes.maxStreams];
		m_BufferNames = new String[settings.sizes.maxStreams];
		
		mPool = backend.createSoundPool(settings);
	}
	
	void release() {
		if (mPool != null) {
			mPool.releaseAll();
		}
		m_Players = null;
		m_Buffers = null;
		m_BufferNames = null;
	}

	int[] getLimits() {
		// The order is maxSounds, maxStreams, maxChannels.
		int[] sizes = new int[3];
		sizes[0] = m_Limits.maxSounds;
		sizes[1] = m_Limits.maxStreams;
		sizes[2] = m_Limits.maxChannels;
				
		return sizes;		
	}

	void bufferData(int id,SoundDataProxy soundProxy) {
		
		// Example: id 1 selects slot 0, and id 0 or any id above the slot count is ignored.
		id-=1;
		if (id>=0 && id<m_Buffers.length) {
			// A null proxy empties the slot and unloads whatever sound it held.
			if (soundProxy==null) {
				if (m_Buffers[id]!=null) {
					m_BufferNames[id]=null;
					m_Buffers[id].unloadSound();
					m_Buffers[id]=null;
				}
			} else {
				// A sound already in the slot is unloaded before the new one takes its place.
				if (m_Buffers[id]!=null) {
					m_Buffers[id].unloadSound();
				}
				m_BufferNames[id]=soundProxy.mName;
				m_Buffers[id]=new SoundHandle(this,mPool,mPool.load(soundProxy),soundProxy);
			}
		}
	}
	
	synchronized boolean play(int playerID,int bufferID) {
		bufferID-=1;
		if (bufferID>=0 && bufferID<m_Buffers.length)
		{
			SoundHandle data = m_Buffers[bufferID];
			if (data!=null)
			{
				m_Players[playerID].start(data);

				// Any other active player that reports the same stream id is stopped, so one
				// stream is controlled by only one player.
				final int cnt = m_Limits.maxSounds;
				final int streamCheck = m_Players[playerID].streamId;
				for (int a=0;a<cnt;++a) {
					if (a==playerID) {
						continue;
					}
					if (m_Players[a].state>0 && m_Players[a].streamId==streamCheck) {
						m_Players[a].stop();
					}
				}
				
				return true;
			}
		}
		
		// A missing or empty slot releases the reservation that obtainUnusedPlayer made.
		m_Players[playerID].state=0;
		return false;
	}

	synchronized void stop(int id) {
		if (m_Players[id].state>=2) {
			m_Players[id].sound.pool.stop(m_Players[id].streamId);
			m_Players[id].state=0;
	    }
	}
	synchronized void pause(int id) {
		if (m_Players[id].state>=2) {
			m_Players[id].sound.pool.pause(m_Players[id].streamId);
			m_Players[id].active=false;
	    }
	}
	synchronized void resume(int id) {
		if (m_Players[id].state>=2) {
			m_Players[id].sound.pool.resume(m_Players[id].streamId);
			m_Players[id].active=true;
		}
	}
	synchronized void setLooping(int id,boolean loop) {
		m_Players[id].setLooping(loop);
	}
	synchronized void setRate(int id,float rate) {
		m_Players[id].setPlaybackRate(rate);
	}
	synchronized void setVolume(int id,float volume) {
		m_Players[id].setVolume(volume);
	}
	
	boolean refreshPlayerState(int id) {
		return m_Players[id].isStopped();
	}
	
	synchronized boolean hasStopped(int playerID) {
		// A free player counts as stopped; otherwise the stream itself is asked.
		if (m_Players[playerID].state<=0 || refreshPlayerState(playerID)) {
			return true;
		}
		return false;
	}
	
	synchronized int obtainUnusedPlayer() {
		
		final int max=m_Limits.maxSounds;
		// Finished players are reclaimed during the scan: any player past the reserved state whose
		// stream has stopped is reset to 0 and can be returned.
		for (int a=0;a<max;++a)
		{
			// A reserved player (state 1) has no stream yet, so the pool is not asked.
			if (m_Players[a].state!=0 && m_Players[a].state!=1)
			{
				if (refreshPlayerState(a)) {
					m_Players[a].state=0;
				}
			}
			if (m_Players[a].state==0)
			{
				m_Players[a].state=1; // mark used.
				return a;
			}
		}
		
		myOuterLog("Failed to find unused player");
		// -1 means every player is reserved or still playing.
		return -1;
	}
	
	void waitOnBuffer(int bufferID) {
		// This uses the same 1-based ids as bufferData and does nothing for an empty slot.
		bufferID-=1;
		
		if (bufferID>=0 && bufferID<m_Buffers.length && m_Buffers[bufferID]!=null) {
			m_Buffers[bufferID].playSound();
		}
	}
}
