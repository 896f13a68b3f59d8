/*
 * Picks the EGL configuration for the game surface. chooseConfig asks for at least 4 bits per
 * color channel and no minimum alpha, trying depth sizes 24, 16, 8 and 0 in turn. For each depth
 * it asks first with the ES 2 renderable bit and then with the ES 1 bit, and passes each returned
 * list to selectBestConfig, which prefers a config with zero alpha. The first non-null pick is
 * returned. If every request fails, a RuntimeException describes the first config EGL offers for
 * an unrestricted request.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    final GameSurfaceView surface;

    ConfigChooser(GameSurfaceView surface) {
        this.surface = surface;
    }

    /**
     * Returns the first config with zero alpha when the request asked for zero alpha, otherwise
     * the first config EGL listed, and null when the list is empty. configCount comes from EGL and
     * may exceed the array, so only min(configCount, configs.length) entries are read: 80 matches
     * into a 64-slot array scan 64.
     */
    private EGLConfig selectBestConfig(EGL10 egl, EGLDisplay display, int[] request,
                                       EGLConfig[] configs, int configCount) {
        int minCount = Math.min(configCount, configs.length);
        EglConfig requested = EglConfig.fromAttributes(request);

        // With debug logging on, every offered config is logged before the pick, so the log also
        // shows the configs that were passed over.
        if (GameSurfaceView.debugLogging) {
            for (int i = 0; i < minCount; ++i) {
                EglConfig offered = new EglConfig(egl, display, configs[i]);
                Log.i("GameEngine", " offered " + offered);
            }
        }

        // Runs a single pass; the alpha rule applies only when the request's alpha size is zero.
        for (int pass = 0; pass < 1; ++pass) {
            // first pass: enforce exact alpha size

            if (requested.alpha == 0) {
                for (int i = 0; i < minCount; ++i) {
                    EglConfig offered = new EglConfig(egl, display, configs[i]);

                    if (offered.alpha == 0) {
                        return configs[i];
                    }
                }
            }
        }

        // No zero-alpha match, or a nonzero alpha request: fall back to the first config EGL
        // listed.
        if (minCount > 0) {
            return configs[0];
        }
        return null;
    }

    @Override
    public EGLConfig chooseConfig(final EGL10 egl, final EGLDisplay display) {
        int[] defaultAttrs = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
        // Depth sizes tried from 24 down to 0; the first depth that yields a pick is used.
        int[] depths = {24, 16, 8, 0};
        // Capacity of the array handed to EGL; matches beyond it are dropped and only noted by a
        // debug log line.
        int limit = 64;

        for (int depth : depths) {
            EGLConfig[] config = new EGLConfig[limit];
            int[] num_config = new int[1];
            // Index 9 is the depth value; index 10 is the renderable type, until ES 2 is refused.
            defaultAttrs[9] = depth;
            EGLConfig result;

            // This branch runs while the renderable-type key is still at index 10. Once EGL
            // rejects it with EGL_BAD_ATTRIBUTE, that entry becomes EGL_NONE, and every later
            // depth skips straight to the plain request below.
            if (defaultAttrs[10] == EGL10.EGL_RENDERABLE_TYPE) {
                // Reset to the ES 2 bit, because the previous depth's iteration left the ES 1 bit
                // here.
                defaultAttrs[11] = EGL14.EGL_OPENGL_ES2_BIT;

                if (GameSurfaceView.debugLogging) {
                    Log.i("GameEngine", "Requesting GLContext with attributes " + EglConfig.fromAttributes(defaultAttrs));
                }

                if (egl.eglChooseConfig(display, defaultAttrs, config, limit, num_config)) {
                    result = selectBestConfig(egl, display, defaultAttrs, config, num_config[0]);

                    if (GameSurfaceView.debugLogging && limit < num_config[0]) {
                        Log.i("GameEngine", " ...");
                    }

                    if (result != null) {
                        return result;
                    }
                } else if (egl.eglGetError() == EGL10.EGL_BAD_ATTRIBUTE) {
                    // ESv2 isn't working, try ESv1.
                    defaultAttrs[10] = EGL10.EGL_NONE;
                }
                // Whether ES 2 found nothing or failed, the follow-up request asks for the ES 1
                // bit. After a bad-attribute error the list already ends at index 10, so this
                // entry is ignored.
                defaultAttrs[11] = EGL14.EGL_OPENGL_ES_BIT;
            }

            if (GameSurfaceView.debugLogging) {
                Log.i("GameEngine", "Requesting GLContext with attributes " + EglConfig.fromAttributes(defaultAttrs));
            }

            // The return value is not checked; num_config starts at 0 on each iteration, so a call
            // that writes no count yields a null pick and moves on to the next depth.
            egl.eglChooseConfig(display, defaultAttrs, config, limit, num_config);
            result = selectBestConfig(egl, display, defaultAttrs, config, num_config[0]);

            if (GameSurfaceView.debugLogging && limit < num_config[0]) {
                Log.i("GameEngine", " ...");
            }

            if (result != null) {
                return result;
            }
        }

        // EGL_NONE in the first slot empties the attribute list, so this last query accepts any
        // config and serves only to describe the first one in the exception message.
        defaultAttrs[0] = EGL10.EGL_NONE;

        EGLConfig[] single_config = new EGLConfig[1];
        int[] single_count = new int[1];

        egl.eglChooseConfig(display, defaultAttrs, single_config, 1, single_count);

        String message;

        if (single_count[0] > 0) {
            EglConfig chosen = new EglConfig(egl, display, single_config[0]);
            message = "No appropriate EGL configuration. 1st offered EGL configuration: " + chosen.toString();
        } else {
            message = "No appropriate EGL configuration.";
        }
        throw new RuntimeException(message);
    }
}
