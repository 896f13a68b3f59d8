/*
 * Connects the Chartboost SDK to native code through one shared instance. The constructor builds a
 * delegate whose callbacks each forward the event to a native static method, and
 * onMainActivityCreate hands that delegate to the SDK. The lifecycle methods then pass the
 * activity to the SDK object, while the static methods let callers drive it through gInstance.
 */
package com.welletec.android.library;

import android.app.Activity;

import unnamed.LoadError;

public class ChartboostBridge {
	
	public static final ChartboostBridge gInstance = new ChartboostBridge();
	
	private final String kAppID = "YOUR_CHARTBOOST_APP_ID";
	private final String kAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

	/**
	 * This is null until onMainActivityCreate runs, so the static entry points and onBackPressed
	 * need the main activity to have been created first.
	 */
	private com.chartboost.sdk.b chartboost;
	private com.chartboost.sdk.e mCBDelegate;
    
    boolean mActivityCreated;
    
    public ChartboostBridge() {
    	mCBDelegate = new com.chartboost.sdk.e() {
    		
    		@Override
    		public boolean b(String location) {
                return ChartboostBridge.delegate_shouldDisplayInterstitial(location);
    		}

			@Override
			public void d(String location) {
				ChartboostBridge.delegate_didDismissInterstitial(location);
			}

			@Override
			public void e(String location) {
				ChartboostBridge.delegate_didCloseInterstitial(location);
			}
    		
			@Override
			public void f(String location) {
				ChartboostBridge.delegate_didClickInterstitial(location);
			}

			@Override
			public void a(String location, LoadError error) {
				// The load error reaches native code as its toString() text.
				ChartboostBridge.delegate_didFailToLoadInterstitial(location, error.toString());
			}

			@Override
			public boolean g() {
				return ChartboostBridge.delegate_shouldRequestInterstitialsInFirstSession();
			}

			@Override
			public void c(String location) {
				ChartboostBridge.delegate_didCacheInterstitial(location);
			}

    	};
    }
    
    public static void cacheInterstitial(String location) {
    	gInstance.chartboost.a(location);
    }

    static native void delegate_didCacheInterstitial(String location);

    static native void delegate_didClickInterstitial(String location);

    static native void delegate_didCloseInterstitial(String location);

    static native void delegate_didDismissInterstitial(String location);

    static native void delegate_didFailToLoadInterstitial(String location, String error);

    static native boolean delegate_shouldDisplayInterstitial(String location);

    static native boolean delegate_shouldRequestInterstitialsInFirstSession();

    public static boolean hasCachedInterstitial(String location) {
        return gInstance.chartboost.c(location);
    }
    
    public static void showInterstitial(String location) {
    	gInstance.chartboost.b(location);
    }

    /**
     * The result tells FatAppActivity whether the SDK took the back press; false lets the
     * quit-dialog handler process it instead.
     */
    public boolean onBackPressed() {
    	return chartboost.e();
    }
    
    public void onMainActivityCreate(Activity activity) {
	    // The SDK object is fetched here and then given the activity, the credentials and the
	    // delegate; the b() call comes only after that setup.
	    chartboost = com.chartboost.sdk.b.a();

		chartboost.a(activity, kAppID, kAppSignature, mCBDelegate);
	    
	    chartboost.b();
	    
	    mActivityCreated = true;
    }
    
    public void onMainActivityDestroy(Activity activity) {
    	
    	chartboost.e(activity);
    	
    	mActivityCreated = false;
    }
    
    public void onMainActivityStart(Activity activity)
    {
    	chartboost.a(activity);
    }
    
    public void onMainActivityStop(Activity activity)
    {
		chartboost.c(activity);
    }
    
}
