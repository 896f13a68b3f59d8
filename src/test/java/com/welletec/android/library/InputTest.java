/*
 * Drives a GameInputController through touch, accelerometer, focus and name-entry calls and checks
 * what reaches the engine, read back as AppHost.engine records. The first test feeds input to the
 * activity's own controller and shows that nothing is delivered until a frame is drawn. The second
 * builds a bare controller and calls flushInput itself to test the queue's rules: input while
 * inactive is lost, only pointer zero counts, and the queue is capped at 32.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

/**
 * Jobs 6 (touch input), 7 (accelerometer) and 8 (focus and name-entry state), and the rules of
 * GameInputController's queue.
 */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

    /**
     * Builds a single-pointer event with down time 0 and no meta state; time is the event time in
     * milliseconds, which the engine receives in seconds, so 12500 becomes 12.5.
     */
    static MotionEvent touch(long time, int action, float x, float y) {
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    @Test
    public void inputReachesTheEngineOnTheNextFrame() throws Exception {
        AppHost host = new AppHost();
        View view = host.activity.gameView.getChildAt(0);
        GameInputController input = host.activity.accelerometerListener;
        host.frames(1);
        // The offset is subtracted from y only: the down at (100, 200) reaches the engine as
        // (100.0, 190.0), and the one at (5, 15) as (5.0, 5.0).
        input.touchOffset = 10;

        view.dispatchTouchEvent(touch(12500, MotionEvent.ACTION_DOWN, 100, 200));
        view.dispatchTouchEvent(touch(12600, MotionEvent.ACTION_MOVE, 110, 210));
        // With no pointer index bits this pointer-up is for pointer zero, so it is delivered as an
        // up, action 1, the same code as ACTION_UP.
        view.dispatchTouchEvent(touch(12700, MotionEvent.ACTION_POINTER_UP, 110, 210));
        view.dispatchTouchEvent(touch(12800, MotionEvent.ACTION_DOWN, 5, 15));
        view.dispatchTouchEvent(touch(12900, MotionEvent.ACTION_CANCEL, 5, 15));
        input.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {1, 2, 3}).build());
        // Only this second reading reaches the engine, and the earlier {1, 2, 3} is not sent; as
        // the numbers show, each value is divided by 9.80665 and negated, so 9.80665, 0 and
        // -19.6133 become -1.0, -0.0 and 2.0.
        input.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {9.80665f, 0, -19.6133f}).build());
        input.setGameFocus(true);
        input.setNameEntry(true);
        // Everything above was only queued: no engine call happens before the next frame.
        assertTrue(AppHost.engine("inputTouchEvent").isEmpty());

        // Over two frames each event arrives once, and focus and name entry appear once each
        // rather than once per frame.
        host.frames(2);
        assertEquals(Arrays.asList(
                "inputTouchEvent [12.5, 0, 100.0, 190.0]",
                "inputTouchEvent [12.6, 2, 110.0, 200.0]",
                "inputTouchEvent [12.7, 1, 110.0, 200.0]",
                "inputTouchEvent [12.8, 0, 5.0, 5.0]",
                "inputTouchEvent [12.9, 3, 5.0, 5.0]"), AppHost.engine("inputTouchEvent"));
        assertEquals(Arrays.asList("inputAccelerometerUpdate [-1.0, -0.0, 2.0]"), AppHost.engine("inputAccelerometerUpdate"));
        assertEquals(Arrays.asList("inputGameFocus [true]"), AppHost.engine("inputGameFocus"));
        assertEquals(Arrays.asList("inputNameEntryInProgress [true]"), AppHost.engine("inputNameEntryInProgress"));

        input.setNameEntry(false);
        host.frames(1);
        // Name entry is sent again when it changes, and the engine's record keeps the earlier
        // call, so the list grows to two.
        assertEquals(Arrays.asList("inputNameEntryInProgress [true]", "inputNameEntryInProgress [false]"),
                AppHost.engine("inputNameEntryInProgress"));
        host.destroy();
    }

    @Test
    public void theQueueHoldsThirtyTwoTouchesOfPointerZeroWhileActive() {
        GameInputController input = new GameInputController();
        // heard counts calls to the listener, which the count below shows fires on every
        // onTouchEvent, queued or not.
        int[] heard = {0};
        input.setListener(() -> heard[0]++);

        // Inactive: nothing is queued, and a flush drops what was.
        input.onTouchEvent(touch(1000, MotionEvent.ACTION_DOWN, 1, 1));
        input.onTouchEvent(touch(1000, MotionEvent.ACTION_UP, 1, 1));
        // Flushing while inactive sends nothing, so the two touches made before active was set are
        // lost.
        input.flushInput();
        assertTrue(AppHost.engine("inputTouchEvent").isEmpty());

        input.active = true;
        // A move after the touch ended is ignored.
        input.onTouchEvent(touch(1000, MotionEvent.ACTION_MOVE, 1, 1));
        // Another pointer's up neither ends the touch nor is queued.
        input.onTouchEvent(touch(2000, MotionEvent.ACTION_DOWN, 1, 1));
        // Pointer index 1 is shifted into the action's index bits.
        input.onTouchEvent(touch(2000, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1, 1));
        input.onTouchEvent(touch(2000, MotionEvent.ACTION_MOVE, 1, 1));
        // flushInput sends the queue straight to the engine, with no frame, in the order it was
        // filled.
        input.flushInput();
        assertEquals(Arrays.asList("inputTouchEvent [2.0, 0, 1.0, 1.0]", "inputTouchEvent [2.0, 2, 1.0, 1.0]"),
                AppHost.engine("inputTouchEvent"));
        // Six onTouchEvent calls in all, two while inactive and four after, and the listener heard
        // each one.
        assertEquals(6, heard[0]);

        // Clearing the log also empties AppHost.engine's record; without it the count below would
        // be 34, not 32.
        ShadowLog.clear();
        for (int i = 0; i < 40; ++i) {
            input.onTouchEvent(touch(3000, MotionEvent.ACTION_DOWN, i, i));
        }
        input.flushInput();
        // Forty downs on pointer zero, and the queue keeps the first 32: the last one kept, at
        // index 31, is the one at (31, 31).
        assertEquals(32, AppHost.engine("inputTouchEvent").size());
        assertEquals("inputTouchEvent [3.0, 0, 31.0, 31.0]", AppHost.engine("inputTouchEvent").get(31));
    }
}
