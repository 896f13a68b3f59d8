/*
 * Static bridge between Java and the native FatApp library. Loading the class loads the native
 * libraries and creates the shared handler, the quit-dialog controller and the player-name slot.
 * The activity registers itself in onCreate and unregisters in onDestroy. Other code reaches the
 * current activity, and posts work to the handler, through the static methods here.
 */
package com.welletec.android.library;

public class Gateway {
	static
	{
	    System.loadLibrary("gnustl_shared");
	    System.loadLibrary("FatApp");
	}
	
	public static QuitDialogController gButtonHandler;
    public static boolean gSandbox;
    public static Gateway$PlayerNameListener gPlayerNameListener;
    
	
    private static ActivityHandler gActivityHandle;
    
    static
    {
    	gButtonHandler = new QuitDialogController();
    	gSandbox = false;
    	gPlayerNameListener = null;
    	// A Handler built with no arguments binds to the looper of the thread that first
    	// initializes this class, so queued events run on that thread.
    	gActivityHandle = new ActivityHandler();
    }
    
    /** 
     * Called during Activity onCreate
     */
    public static void onActivityCreate(FatAppActivity activity)
    {
        gActivityHandle.setActivity(activity);
        
        gButtonHandler.activity = activity;
        // The native side returns whether it runs in sandbox mode, and the analytics key choice
        // reads this flag.
        gSandbox = nativeActivityCreate();
    }

    private static native boolean nativeActivityCreate();
    
    /**
     * Called during Activity onDestroy
     */
    public static void onActivityDestroy()
    {
        // Native teardown runs while the activity is still registered; only after it are the
        // references cleared.
        nativeActivityDestroy();
        gButtonHandler.activity = null;
        gActivityHandle.clearActivity();
    }

    private static native void nativeActivityDestroy();
    
    public static void onRenderSurfaceChanged(int width, int height, FatAppActivity activity)
    {
    	// NativeGateway.class is passed along with the size and the activity to the native
    	// overload.
    	onRenderSurfaceChanged(NativeGateway.class, width, height, activity);
    }
    private static native void onRenderSurfaceChanged(Class activityClass, int width, int height, FatAppActivity activity);
    
    public static native void onRenderSurfaceCreated();
    public static native boolean onRenderDrawFrame();
    
    public static native void mainThreadUpdate();


    // Touch operations.
    
    public static native void inputTouchEvent(float timestamp, int action, float x, float y);
    
    // Accelerometer operations.
    
    public static native void inputAccelerometerUpdate(float x, float y, float z);

    // Player(user) name operations.
    
    public static native void inputNameEntryInProgress(boolean inProgress);
    public static native void inputPlayerName(String name);
    
    // Focus management.

    public static native void inputGameFocus(boolean isFocused);

    // Activity methods.
    
    public static FatAppActivity getActivity() {
        return gActivityHandle.getActivity();
    }
    
    // Thread-safe message queue.

    public static void queueEvent(Runnable event) {
        // Events are dropped while no activity is registered.
        gActivityHandle.queueEvent(event);
    }
    
    public static void queueDelayedEvent(Runnable event, int delay) {
        gActivityHandle.queueDelayedEvent(event, delay);
    }
    
    // Downloading.
    
    public static native void downloadCompleted(int handle, int[] sliceSizes, byte[][] sliceData);
    public static native void downloadFailed(int handle);
}
