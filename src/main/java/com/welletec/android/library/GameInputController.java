package com.welletec.android.library;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class GameInputController
        implements SensorEventListener {

    private boolean accelerometerEnabled;
    AccelerometerData pendingAccel;
    private InputListener listener;
    public int touchOffset;
    private Queue touchQueue;
    boolean gameFocus;
    String pendingName;
    boolean nameEntry;
    boolean sentFocus;
    public boolean active;
    private boolean pointerDown;
    boolean sentNameEntry;

    public GameInputController() {
        // Holds up to 32 touches; offer drops new ones while full, until flushInput drains the
        // queue.
        touchQueue = new ArrayBlockingQueue(32);
        sentFocus = false;
        gameFocus = false;
        sentNameEntry = false;
        nameEntry = false;
        active = false;
        accelerometerEnabled = true;
        pendingAccel = null;
        pendingName = null;
        pointerDown = false;
        touchOffset = 0;
    }

    private synchronized void enqueueTouch(TouchEvent skipEvent) {
        touchQueue.offer(skipEvent);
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

    public synchronized void setGameFocus(boolean pendingName) {
        this.gameFocus = pendingName;
    }

    public boolean onTouchEvent(MotionEvent pendingName) {
        boolean result = true;
        int eventPointer = 0;
        // getAction keeps the pointer index from bit 8 up and the action in the low byte; 0 is
        // DOWN, 1 UP, 2 MOVE, 3 CANCEL, 6 POINTER_UP.
        int pendingName1 = pendingName.getAction();
        eventPointer = pendingName1 >> 8;
        pendingName1 = pendingName1 & 0xFF;
        if (pendingName1 == 0) {
            pointerDown = true;
            // Touches are queued only while accelerometerEnabled and active are both true.
            if (accelerometerEnabled && active) {
                enqueueTouch(new TouchEvent(this, pendingName, pendingName1));
            }
        } else if (pointerDown) {
            // Lifting the first pointer counts as an up event.
            if (pendingName1 == 6 && eventPointer == 0) {
                pendingName1 = 1;
            }
            // MOVE keeps pointerDown set; UP or CANCEL clears it, so events are ignored until the
            // next DOWN. Only pointer index 0 is queued.
            if (pendingName1 == 1 || pendingName1 == 3 || pendingName1 == 2) {
                pointerDown = pendingName1 == 2;
                if (accelerometerEnabled && eventPointer == 0 && active) {
                    enqueueTouch(new TouchEvent(this, pendingName, pendingName1));
                }
            }
        }
        // The listener hears every event, including ignored ones, and the event is always
        // consumed.
        if (listener != null) {
            listener.onInputEvent();
        }
        return result;
    }

    public void flushInput() {
        if (!accelerometerEnabled || !active) {
            clearTouches();
        }
        // Only the newest accelerometer reading is sent; earlier ones were overwritten.
        AccelerometerData accel = takeAccel();
        if (accel != null) {
            Gateway.inputAccelerometerUpdate(accel.accelX, accel.accelY, accel.accelZ);
        }
        boolean focusState = gameFocus;
        // Focus and name-entry state are sent only when they differ from the last value sent.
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
        TouchEvent skipEvent;
        while ((skipEvent = pollTouch()) != null) {
            // Y is shifted by touchOffset before it is sent.
            Gateway.inputTouchEvent(skipEvent.timestamp, skipEvent.action, skipEvent.touchX, skipEvent.touchY - touchOffset);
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
        // Type 1 is Sensor.TYPE_ACCELEROMETER. Dividing by 9.80665 and negating gives g: 9.80665
        // m/s² on X yields accelX -1.0.
        if (accelerometerEnabled && (sensor.sensor.getType() == 1)) {
            // One object is reused until flushInput takes it, so only the newest reading survives.
            if (pendingAccel == null) {
                pendingAccel = new AccelerometerData(this);
            }
            float[] vector = sensor.values;
            pendingAccel.accelX = -(vector[0] / 9.80665f);
            pendingAccel.accelY = -(vector[1] / 9.80665f);
            pendingAccel.accelZ = -(vector[2] / 9.80665f);
        }
    }


}
