/*
 * Base activity that ties the Android lifecycle to the native game, its audio, input, ads and
 * analytics. Lifecycle callbacks and focus changes only update flags and then call updateState.
 * updateState compares those flags with what is already set up and performs any missing start-up
 * or tear-down step, each guarded by its own flag, so repeated calls redo nothing. Create and
 * destroy register and unregister the activity with AppLibrary, Gateway and the ad bridge, while
 * start and stop open and close the analytics session.
 */
package com.welletec.android.library;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import unnamed.GameContainer;

public class FatAppActivity extends Activity {

	private SensorManager sensorManager;
	
	protected String startScreen = "Default";

    /**
     * This is a public list that DownloadManager appends its polling task to; nothing in this
     * class runs it.
     */
    public ArrayList updateTasks = new ArrayList();

	/**
	 * These are paired lists: entry i of deactivateTasks is added together with entry i of
	 * activateTasks by addActivationTasks.
	 */
	private ArrayList activateTasks = new ArrayList();
	private ArrayList deactivateTasks = new ArrayList();

	protected boolean isStarted = false;  
	public boolean isResumed = false;
	protected boolean hasFocus = false;
	
	protected boolean isAudioStarted = false;
	protected boolean audioWarningShown = false;
	protected boolean tasksRun = false;
	protected boolean viewInitialized = false;
	protected boolean viewNeedsUpdate = false;
	
	protected boolean destroyed = false;
	
	protected boolean suspended = false;
	
	public boolean gameActive = false;
	
	public GameInputController accelerometerListener = null;
	public GameContainer gameView = null;
	
	protected PlayerNameField playerNameReceiver = null;
	
    String appName = null;

    private String releaseFlurryKey = null;
    private String sandboxFlurryKey = null;
    private String activeFlurryKey = null;


	/**
	 * On the resumed path the steps run in this order. Input focus is taken once the window has
	 * focus and AppLibrary flags are ready. The activation tasks run once the game is active. The
	 * audio warning shows once per activity. On the first pass after resume the splash is shown,
	 * unless suspended or already pending, and the game view is resumed. The splash is released
	 * once the game is active and input focus was taken. The paused path reverses these steps
	 * using the same flags.
	 */
	final void updateState() {
	    if (isResumed) {
	    	if (!isAudioStarted) {
                if (hasFocus && AppLibrary.flags.ready) {
                    accelerometerListener.setGameFocus(true);
                    isAudioStarted = true;
                }
            }
            if (!tasksRun) {
                if (gameActive && AppLibrary.flags.ready) {
                    AppLibrary.audio.resumeAudio();
                    for (Runnable r : (ArrayList<Runnable>)activateTasks) {
                        r.run();
                    }
                    tasksRun = true;
                }
            }
            if (!audioWarningShown) {
                if (AppLibrary.flags.active) {
                    AudioWarning.showAudioWarning();
                    audioWarningShown = true;
                }
            }
            if (!viewInitialized) {
	    		// viewNeedsUpdate marks a splash that is waiting to be released further down.
	    		if (!suspended && !viewNeedsUpdate) {
	    			gameView.showSplashWithMessage(startScreen);
	    			viewNeedsUpdate = true;
	    		}
	    		gameView.resumeGame();
	    		viewInitialized = true;
	    	}
	    	if (viewNeedsUpdate && gameActive && isAudioStarted) {
	    		gameView.releaseSplash();
	    		viewNeedsUpdate = false;
	    	}
	    } else {
	    	// While suspended the view is left alone, so viewInitialized stays true and the next
	    	// resume does not set the game view up again.
	    	if (viewInitialized && !suspended) {
	    		gameView.setPaused(false);
	    		// Once gameActive is cleared, the splash is released again only after gameActive
	    		// is set true again.
	    		gameActive = false;
	    		viewInitialized = false;
	    	}
            if (tasksRun) {
            	AppLibrary.audio.pauseAudio();
            	for (Runnable r : (ArrayList<Runnable>)deactivateTasks) {
                    r.run();
                }
        		tasksRun = false;
            }
        	if (isAudioStarted) {
        		accelerometerListener.setGameFocus(false);
    			isAudioStarted = false;
    		}
	    }
	}

    private void startFlurrySession(){
        // Gateway.onActivityCreate sets the sandbox flag during onCreate, so the flag is known by
        // the time onStart calls this.
        if (Gateway.gSandbox) {
            activeFlurryKey = sandboxFlurryKey;
        } else {
            activeFlurryKey = releaseFlurryKey;
        }
        // A null key, for example when setFlurryKeys was never called, means no session starts and
        // endFlurrySession does nothing.
        if (activeFlurryKey != null) {
            if (Gateway.gSandbox) {
                FlurryAgent.setLogLevel(Log.VERBOSE);
                FlurryAgent.setLogEnabled(true);
            } else {
                FlurryAgent.setLogEnabled(false);
            }
            FlurryAgent.onStartSession(this, activeFlurryKey);
        }
    }

    private void endFlurrySession(){
        if (activeFlurryKey != null) {
            FlurryAgent.onEndSession(this);
        }
    }

	public void refreshState() {
		updateState();
	}
	
	/**
	 * setSuspended reaches updateState through this debounced route, and the update is skipped
	 * once onDestroy has run.
	 */
	public DebouncedAction actionRunner = new DebouncedAction() {
        @Override
        public void Action() {
        	if (!destroyed) {
                updateState();
        	}
        }
    };
	
    public void addActivationTasks(Runnable beginFunction, Runnable endFunction) {
    	// If activation has already happened, the begin task runs at once so a late registration
    	// catches up; the end task waits for the next deactivation.
    	if (tasksRun) {
    		beginFunction.run();
    	}
        activateTasks.add(beginFunction);
        deactivateTasks.add(endFunction);
    }	
	
	protected void setAppName(String appName) {
        this.appName = appName;
    }

    protected void setFlurryKeys(String releaseKey, String sandboxKey) {
        releaseFlurryKey = releaseKey;
        sandboxFlurryKey = sandboxKey;
    }

	public void setSuspended(boolean suspended)
	{
		// Only a real change triggers a debounced state update.
		if (this.suspended != suspended) {
			this.suspended = suspended;
			actionRunner.issue();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with this request code go to the billing manager; all others get the default
		// handling.
		if (requestCode == 65546) {
			AppLibrary.billingManager.handleActivityResult(this, requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The ad SDK gets the back press first, and the quit request is handled only when the SDK
		// does not take it.
		if (!ChartboostBridge.gInstance.onBackPressed()) {
			Gateway.gButtonHandler.processRequest(false);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

        // Attach ourselves to the library.
        AppLibrary.instance.attachActivity(this);
        
		ChartboostBridge.gInstance.onMainActivityCreate(this);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
	    
	    accelerometerListener = new GameInputController();
	    
	    // The activity is registered with Gateway before the game view is built, so
	    // Gateway.getActivity() and queued events work from this point on.
	    Gateway.onActivityCreate(this);
	    
	    gameView = new GameContainer(getResources().getConfiguration());
	    setContentView(gameView);
	    
	    gameView.showSplash(startScreen);
	    
	    playerNameReceiver = new PlayerNameField();
	    
	    Gateway.gPlayerNameListener = playerNameReceiver;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The view is paused here if it is still set up, for example when the activity is
		// destroyed while suspended.
		if (viewInitialized) {
    		gameView.setPaused(true);
    		viewInitialized = false;
    	}
		
		Gateway.onActivityDestroy();

		Gateway.gPlayerNameListener = null;

		// This makes any debounced update that fires after destruction do nothing.
		destroyed = true;
		
		ChartboostBridge.gInstance.onMainActivityDestroy(this);
		
        // Detach from the library.
        AppLibrary.instance.detachActivity(this);
	}

	@Override
	public void onPause() {
	    super.onPause();

	    // The listener is removed before the paused path of updateState drops input focus.
	    sensorManager.unregisterListener(accelerometerListener);
	    AppLibrary.audio.pauseActivity();
	    isResumed = false;
	    updateState();
	}
	

	@Override
    public boolean onPrepareOptionsMenu (Menu menu) {
	    Gateway.gButtonHandler.cancelRequest();
	    // Returning false keeps the options menu from showing; the menu key instead cancels a
	    // pending quit request.
	    return false;
    }

	@Override
	public void onResume() {
	    super.onResume();
        Gateway.gButtonHandler.dismissDialog();

	    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    sensorManager.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	    AppLibrary.audio.resumeActivity();
	    // isResumed is set only after sensors and audio have resumed, and then updateState runs
	    // its resumed path.
	    gameView.scheduleSplashHide();
	    isResumed = true;
	    updateState();
	}

	@Override
	public void onStart() {
		super.onStart();
		ChartboostBridge.gInstance.onMainActivityStart(this);
		isStarted = true;
		gameView.ensureGameView();
		startFlurrySession();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ChartboostBridge.gInstance.onMainActivityStop(this);
		endFlurrySession();
		gameView.resetSplash();
		isStarted = false;
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;
        // Window focus is one of the conditions updateState checks before taking input focus.
        updateState();
    }
}
