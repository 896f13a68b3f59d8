/*
 * Collects touch, accelerometer, focus and player-name input from view and sensor callbacks, and
 * passes it to Gateway in one batch when flushInput runs. Producers write under the object's
 * monitor into a bounded touch queue and into single-slot fields. flushInput takes each slot,
 * sends the focus and name-entry flags only when they differ from the last value sent, and then
 * drains the touch queue. Touches are queued only while inputEnabled and active are both true.
 */
package com.welletec.android.library;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class GameInputController
        implements SensorEventListener {

    /**
     * Set true in the constructor; touches and sensor readings are dropped whenever it is false.
     */
    private boolean inputEnabled;
    /**
     * Latest reading not yet sent; each newer reading overwrites it, so flushInput sends only the
     * most recent one.
     */
    AccelerometerData pendingAccel;
    private InputListener listener;
    /**
     * Subtracted from every touch Y when flushing: touchY 120 with an offset of 40 is sent as 80.
     */
    public int touchOffset;
    /**
     * Holds at most 32 touches; once it is full, offer drops new events.
     */
    private Queue touchQueue;
    boolean gameFocus;
    String pendingName;
    boolean nameEntry;
    /**
     * Last focus value sent to Gateway; comparing it with gameFocus ensures only changes are sent,
     * and sentNameEntry works the same way for nameEntry.
     */
    boolean sentFocus;
    public boolean active;
    /**
     * True from a down event until an up or cancel; moves keep it true.
     */
    private boolean pointerDown;
    boolean sentNameEntry;

    public GameInputController() {
        touchQueue = new ArrayBlockingQueue(32);
        sentFocus = false;
        gameFocus = false;
        sentNameEntry = false;
        nameEntry = false;
        active = false;
        inputEnabled = true;
        pendingAccel = null;
        pendingName = null;
        pointerDown = false;
        touchOffset = 0;
    }

    private synchronized void enqueueTouch(TouchEvent event) {
        touchQueue.offer(event);
    }

    private synchronized void clearTouches() {
        touchQueue.clear();
    }

    private synchronized AccelerometerData takeAccel() {
        AccelerometerData snapshot = pendingAccel;
        pendingAccel = null;
        return snapshot;
    }

    private synchronized String takePlayerName() {
        String name = pendingName;
        pendingName = null;
        return name;
    }

    private synchronized TouchEvent pollTouch() {
        return (TouchEvent) touchQueue.poll();
    }

    public void resetIfInactive() {
        if (!active) {
            clearTouches();
        }
    }

    public synchronized void setListener(InputListener listener) {
        this.listener = listener;
    }

    public synchronized void setPlayerName(String pendingName) {
        this.pendingName = pendingName;
    }

    public synchronized void setGameFocus(boolean gameFocus) {
        this.gameFocus = gameFocus;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index above the action mask and the action under it.
        int action = event.getAction();
        // Example: ACTION_POINTER_UP for pointer index 1 gives eventPointer 1 and action 6.
        int eventPointer = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        action = action & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            pointerDown = true;
            // Touches are queued only while inputEnabled and active are both true.
            if (inputEnabled && active) {
                enqueueTouch(new TouchEvent(this, event, action));
            }
        } else if (pointerDown) {
            // Lifting the first pointer counts as an up event.
            if (action == MotionEvent.ACTION_POINTER_UP && eventPointer == 0) {
                action = MotionEvent.ACTION_UP;
            }
            // Other actions, such as a second pointer going down, are not queued.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_MOVE) {
                // A move keeps pointerDown true, while up and cancel end the gesture, so events
                // are ignored until the next down.
                pointerDown = action == MotionEvent.ACTION_MOVE;
                // Only events whose pointer index is 0 are queued; moves carry no index bits, so
                // they pass this check.
                if (inputEnabled && eventPointer == 0 && active) {
                    enqueueTouch(new TouchEvent(this, event, action));
                }
            }
        }
        // The listener is notified for every touch event, whether or not it was queued.
        if (listener != null) {
            listener.onInputEvent();
        }
        // The event is always reported as handled.
        return true;
    }

    /**
     * Sends in a fixed order: accelerometer, focus, name-entry flag, player name, then touches.
     */
    public void flushInput() {
        // Clears touches left in the queue while input is off or the controller is inactive,
        // before any are sent.
        if (!inputEnabled || !active) {
            clearTouches();
        }
        AccelerometerData accel = takeAccel();
        if (accel != null) {
            Gateway.inputAccelerometerUpdate(accel.accelX, accel.accelY, accel.accelZ);
        }
        // Example: gameFocus true with sentFocus false sends true once, and later flushes send
        // nothing until gameFocus changes.
        boolean focusState = gameFocus;
        if (sentFocus != focusState) {
            Gateway.inputGameFocus(focusState);
            sentFocus = focusState;
        }
        boolean nameState = nameEntry;
        if (sentNameEntry != nameState) {
            Gateway.inputNameEntryInProgress(nameState);
            sentNameEntry = nameState;
        }
        String nameValue = takePlayerName();
        if (nameValue != null) {
            Gateway.inputPlayerName(nameValue);
        }
        TouchEvent event;
        while ((event = pollTouch()) != null) {
            Gateway.inputTouchEvent(event.timestamp, event.action, event.touchX, event.touchY - touchOffset);
        }
    }

    public synchronized void setNameEntry(boolean nameEntry) {
        this.nameEntry = nameEntry;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent sensor) {
        // Dividing by standard gravity and negating gives g: 9.80665 m/s² on X yields accelX -1.0.
        if (inputEnabled && (sensor.sensor.getType() == Sensor.TYPE_ACCELEROMETER)) {
            // One AccelerometerData is reused until takeAccel hands it off; the next reading then
            // creates a new object, so the one flushInput holds is never overwritten.
            if (pendingAccel == null) {
                pendingAccel = new AccelerometerData(this);
            }
            float[] vector = sensor.values;
            pendingAccel.accelX = -(vector[0] / SensorManager.STANDARD_GRAVITY);
            pendingAccel.accelY = -(vector[1] / SensorManager.STANDARD_GRAVITY);
            pendingAccel.accelZ = -(vector[2] / SensorManager.STANDARD_GRAVITY);
        }
    }


}
