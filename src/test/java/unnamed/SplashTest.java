package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import com.welletec.android.library.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: the splash, fitted to the view and fitted again when the orientation changes.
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
}
