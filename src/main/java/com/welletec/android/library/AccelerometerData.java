package com.welletec.android.library;

// Latest accelerometer reading, in units of standard gravity.
public class AccelerometerData {
    /**
     * Values are negated device readings; see onSensorChanged.
     */
    public float accelX;
    public float accelY;
    public float accelZ;
    final GameInputController owner;

    public AccelerometerData(GameInputController owner) {
        this.owner = owner;
    }
}
