package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;

import com.welletec.android.library.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 3: the splash, fitted to the view and fitted again when the orientation changes, and gone
 * once the game is up, even when the app was left before that.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static float[] topLeft(SplashView splash) {
        float[] point = {0, 0};
        splash.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void theSplashIsFittedAndFittedAgainOnRotation() {
        AppHost host = new AppHost();
        SplashView splash = (SplashView) host.activity.gameView.getChildAt(1);
        // The 32x48 placeholder in a 480x800 view: width limits, scale 15, centred.
        assertEquals(48, splash.imageSize.height);
        splash.layout(0, 0, 480, 800);
        assertArrayEquals(new float[] {0, 40}, topLeft(splash), 0.01f);

        // Turned to landscape: still scale 15, turned 90 degrees and centred, spanning (40,0)-(760,480).
        splash.viewWidth = 800;
        splash.viewHeight = 480;
        Configuration landscape = new Configuration(host.activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        host.activity.gameView.onConfigurationChanged(landscape);
        assertArrayEquals(new float[] {760, 0}, topLeft(splash), 0.01f);
        host.destroy();
    }

    @Test
    public void leavingBeforeTheGameIsUpStillLetsTheSplashGo() throws Exception {
        AppHost host = new AppHost();
        host.controller.pause().resume();
        host.untilActive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, host.activity.gameView.getChildCount());
        host.destroy();

        // Stopped too: the stop releases the splash that onCreate showed.
        host = new AppHost();
        host.controller.pause().stop().start().resume();
        host.untilActive();
        assertEquals(1, host.activity.gameView.getChildCount());
        host.destroy();
    }
}
