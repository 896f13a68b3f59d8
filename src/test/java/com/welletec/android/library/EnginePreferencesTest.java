/*
 * Checks that a preference the engine sets through NativeGateway reads back after the commit, both
 * through the gateway and from the launched activity's own preferences.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 21: the engine's preferences, kept in the first launched activity's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class EnginePreferencesTest {

    @Test
    public void preferencesAreReadBackOnceCommitted() {
        AppHost host = new AppHost();
        assertNull(NativeGateway.GetPrefString("BestScore"));
        NativeGateway.SetPrefString("BestScore", "7");
        NativeGateway.CommitPrefs();
        assertEquals("7", NativeGateway.GetPrefString("BestScore"));
        // getPreferences(0) opens the activity's private preferences, the same store the gateway
        // writes to.
        assertEquals("7", host.activity.getPreferences(0).getString("BestScore", null));
        host.destroy();
    }
}
