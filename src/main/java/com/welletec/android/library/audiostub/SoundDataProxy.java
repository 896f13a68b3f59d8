/*
 * Describes decoded sound data: name, stereo flag, frame count, rate and two native handles. Its
 * constructor is private, and createBufferMono is a native method returning numFrames mono samples
 * from startFrame.
 */
package com.welletec.android.library.audiostub;

public class SoundDataProxy {
	private long mNativeMethodMono;
	public boolean mStereo;
	public int mNumFrames;
	public int mRate;
	public String mName;
	private long mNativeData;
	private SoundDataProxy(String name,boolean stereo,int numFrames,int rate,long nativeData,long nativeMethodMono) {
		mName = name;
		mStereo = stereo;
		mNumFrames=numFrames;
		mRate = rate;
		mNativeData=nativeData;
		mNativeMethodMono = nativeMethodMono;
	}
	
	public native short[] createBufferMono(int startFrame,int numFrames);
}
