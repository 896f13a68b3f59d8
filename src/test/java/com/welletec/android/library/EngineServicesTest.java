/*
 * Calls ChartboostBridge and NativeGateway statics the way the engine does and checks the logs.
 * Interstitial callbacks are read through AppHost.engine and analytics lines from FlurryAgent's
 * tag. The interstitial test expects the cache, display and dismiss callbacks in that order. The
 * analytics test expects the logged events to fall between a session start and a session end.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Jobs 19 (interstitial ads) and 20 (analytics), called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineServicesTest {

    @Test
    public void interstitialsAreCachedAndShownAndTheEngineHearsOfThem() {
        AppHost host = new AppHost();
        ChartboostBridge.cacheInterstitial("Default");
        assertTrue(ChartboostBridge.hasCachedInterstitial("Default"));
        // Only the location that was cached reports a cached ad.
        assertFalse(ChartboostBridge.hasCachedInterstitial("Menu"));
        ChartboostBridge.showInterstitial("Default");
        // Showing the ad uses up the cached one.
        assertFalse(ChartboostBridge.hasCachedInterstitial("Default"));
        assertEquals(Arrays.asList("delegate_didCacheInterstitial [Default]", "delegate_shouldDisplayInterstitial [Default]",
                "delegate_didDismissInterstitial [Default]"),
                AppHost.engine().stream().filter(call -> call.startsWith("delegate_")).collect(Collectors.toList()));
        host.destroy();
    }

    static List<String> flurry() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FlurryAgent.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void sessionsUseTheChosenKeyAndEventsTheirParameters() {
        AppHost host = new AppHost();
        // The trailing extra has no value, so it is dropped and only two pairs are logged.
        NativeGateway.FlurryLogEvent("Goal", true, new String[] {"team", "BR", "minute", "90", "extra"});
        NativeGateway.FlurryLogEvent("Kick", false, new String[0]);
        // Stopping the activity ends the Flurry session, so its line is logged before destroy.
        host.controller.pause().stop();
        assertEquals(Arrays.asList("session started YOUR_FLURRY_API_KEY", "event Goal {team=BR, minute=90} timed",
                "event Kick {}", "session ended YOUR_FLURRY_API_KEY"), flurry());
        // Only destroy remains, since pause and stop have already run.
        host.controller.destroy();
    }
}
