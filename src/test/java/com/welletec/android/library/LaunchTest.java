package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.welletec.android.flicksoccerbrazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.GameContainer;
import unnamed.SplashView;

/**
 * The app's start: its activity launched as Android launches it, with the GL host's frames.
 * Run it alone with mvn -B test -Dtest=LaunchTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchAttachesTheLibraryAndStartsTheGame() throws Exception {
        AppHost host = new AppHost();
        FatAppActivity activity = host.activity;

        String userId = activity.getPreferences(0).getString("UniqueUserID", null);
        assertNotNull(userId);
        assertTrue(AppLibrary.billingManager.isBillingReady());
        assertTrue(ChartboostBridge.gInstance.mActivityCreated);

        GameContainer container = (GameContainer) shadowContent(activity);
        assertTrue(container.getChildAt(0) instanceof android.opengl.GLSurfaceView);
        assertTrue(container.getChildAt(1) instanceof SplashView);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.app_name), activity.appName);
        assertFalse(Gateway.gSandbox);
        assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.sessionKey);

        host.untilActive();
        assertTrue(AppHost.engine().contains("nativeActivityCreate []"));
        assertTrue(AppHost.engine().contains("onRenderSurfaceChanged [NativeGateway, 480, 800]"));
        assertTrue(activity.gameActive);
        // The splash goes once the game is up and the hide that onResume scheduled has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, container.getChildCount());

        host.destroy();
        // A second launch keeps the user id that the first one made.
        host = new AppHost();
        assertEquals(userId, host.activity.getPreferences(0).getString("UniqueUserID", null));
        host.destroy();
    }

    static Object shadowContent(FatAppActivity activity) {
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
