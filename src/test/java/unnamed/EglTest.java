/*
 * Tests ConfigChooser, ContextFactory and EglConfig against Egl, an EGL10 whose eglChooseConfig
 * filters a given list of Config objects and records each request it gets. The recorded requests
 * show the chooser's order of attempts: depth 24 before depth 16, ES 2 before ES 1 at a depth, and
 * no renderable type once ES 2 is refused. Shared fields let each test switch refusal on and see
 * whether a context was destroyed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Job 5: EGL set-up, against a small EGL that offers the configs a test gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class EglTest {

    /**
     * Bits of EGL_RENDERABLE_TYPE as EGL defines them: 1 for OpenGL ES and 4 for OpenGL ES 2.
     */
    static final int ES1 = 1, ES2 = 4;

    /** A config's attributes, by EGL key. */
    static class Config extends EGLConfig {
        final Map<Integer, Integer> attributes = new HashMap<>();

        /**
         * Green and blue take the red size and stencil is always 0, so only red, alpha, depth and
         * renderable type differ between configs.
         */
        Config(int red, int alpha, int depth, int renderable) {
            attributes.put(EGL10.EGL_RED_SIZE, red);
            attributes.put(EGL10.EGL_GREEN_SIZE, red);
            attributes.put(EGL10.EGL_BLUE_SIZE, red);
            attributes.put(EGL10.EGL_ALPHA_SIZE, alpha);
            attributes.put(EGL10.EGL_DEPTH_SIZE, depth);
            attributes.put(EGL10.EGL_STENCIL_SIZE, 0);
            attributes.put(EGL10.EGL_RENDERABLE_TYPE, renderable);
        }
    }

    /** The requests made, as key/value maps; sizes match at least, the renderable type by its bits. */
    final List<Map<Integer, Integer>> requests = new ArrayList<>();
    /**
     * eglGetError returns this; it becomes EGL_BAD_ATTRIBUTE when an ES 2 request is refused.
     */
    int error = EGL10.EGL_SUCCESS;
    /**
     * When set, any request that asks for the ES 2 bit fails.
     */
    boolean refusesEs2;
    /**
     * Set once eglDestroyContext is called.
     */
    boolean destroyed;

    /**
     * A small EGL: eglChooseConfig offers the given configs that meet the request; the rest does
     * nothing.
     */
    class Egl implements EGL10 {
        final Config[] configs;

        Egl(Config... configs) {
            this.configs = configs;
        }

        public boolean eglChooseConfig(EGLDisplay display, int[] list, EGLConfig[] out, int size, int[] count) {
            Map<Integer, Integer> request = new HashMap<>();
            // The attribute list is read as key/value pairs up to EGL_NONE.
            for (int i = 0; list[i] != EGL10.EGL_NONE; i += 2) {
                request.put(list[i], list[i + 1]);
            }
            requests.add(request);
            // Refusal returns false before any config is looked at, so count is left as it was.
            if (refusesEs2 && (request.getOrDefault(EGL10.EGL_RENDERABLE_TYPE, 0) & ES2) != 0) {
                error = EGL10.EGL_BAD_ATTRIBUTE;
                return false;
            }
            // count[0] is both the number found so far and the next free slot in out; matches
            // beyond size are skipped.
            count[0] = 0;
            for (Config config : configs) {
                boolean matches = true;
                for (Map.Entry<Integer, Integer> wanted : request.entrySet()) {
                    int offered = config.attributes.get(wanted.getKey());
                    // Renderable type matches when every requested bit is present: ES 2 (4) asked
                    // of an ES 1 config (1) gives 1 & 4 = 0, no match. Other keys match at or
                    // above the value asked.
                    matches &= wanted.getKey() == EGL10.EGL_RENDERABLE_TYPE
                            ? (offered & wanted.getValue()) == wanted.getValue() : offered >= wanted.getValue();
                }
                if (matches && count[0] < size) {
                    out[count[0]++] = config;
                }
            }
            return true;
        }

        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            // Answers from the config's own attribute map.
            value[0] = ((Config) config).attributes.get(attribute);
            return true;
        }

        public int eglGetError() {
            return error;
        }

        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
            destroyed = true;
            return true;
        }

        /**
         * The context and surface calls from here on do nothing and return null or false.
         */
        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] list) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] list) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] list) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] list) { return null; }
        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return false; }
        public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int readdraw) { return null; }
        public EGLDisplay eglGetDisplay(Object display) { return null; }
        public boolean eglInitialize(EGLDisplay display, int[] version) { return false; }
        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return false; }
        public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return false; }
        public String eglQueryString(EGLDisplay display, int name) { return null; }
        public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }
        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return false; }
        public boolean eglTerminate(EGLDisplay display) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglReleaseThread() { return false; }
        public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return false; }
        public boolean eglWaitNative(int engine, Object bindTarget) { return false; }
    }

    EGL10 egl(Config... configs) {
        return new Egl(configs);
    }

    @Test
    public void theChooserPrefersAlphaZeroThenTheDeepestDepthThenES2() throws Exception {
        ConfigChooser chooser = new ConfigChooser(null);
        // Built with null, the chooser reports an opaque surface format.
        assertEquals(PixelFormat.OPAQUE, SurfaceFormats.pixelFormatFor(chooser));
        Config withAlpha = new Config(8, 8, 24, ES2), opaque = new Config(8, 0, 24, ES2);
        // Both configs meet the first request; the one with alpha 0 is chosen even though it comes
        // second.
        assertSame(opaque, chooser.chooseConfig(egl(withAlpha, opaque), null));
        assertEquals(Arrays.asList(24, ES2), Arrays.asList(requests.get(0).get(EGL10.EGL_DEPTH_SIZE), requests.get(0).get(EGL10.EGL_RENDERABLE_TYPE)));

        // No depth-24 config: ES 1 is asked for at depth 24, then ES 2 at 16.
        requests.clear();
        Config shallow = new Config(5, 0, 16, ES2);
        assertSame(shallow, chooser.chooseConfig(egl(shallow), null));
        // The two depth-24 requests find nothing, since the config has depth 16 and its ES 2 bit
        // fails the ES 1 request, so the third request is the first to match.
        assertEquals(3, requests.size());
        assertEquals(Arrays.asList(16, ES2), Arrays.asList(requests.get(2).get(EGL10.EGL_DEPTH_SIZE), requests.get(2).get(EGL10.EGL_RENDERABLE_TYPE)));

        // Where ES 2 is refused as an attribute, the renderable type is left out from then on.
        requests.clear();
        refusesEs2 = true;
        Config es1 = new Config(8, 0, 8, ES1);
        assertSame(es1, chooser.chooseConfig(egl(es1), null));
        // The final, matching request carries no renderable type at all.
        assertEquals(null, requests.get(requests.size() - 1).get(EGL10.EGL_RENDERABLE_TYPE));

        // Switched off so the failure below comes from no config matching, not from refusal.
        refusesEs2 = false;
        try {
            chooser.chooseConfig(egl(new Config(2, 0, 0, ES1)), null);
            fail();
        } catch (RuntimeException e) {
            // With nothing matched, the exception names the first config offered, in EglConfig's
            // toString form, with CLIENT 1 from the ES 1 bit.
            assertEquals("No appropriate EGL configuration. 1st offered EGL configuration: { R 2 G 2 B 2 A 0 D 0 S 0 CLIENT 1}", e.getMessage());
        }
    }

    @Test
    public void contextsAreDestroyedThroughEglAndConfigsParsedFromAttributes() {
        // destroyContext goes through the EGL it is given, calling its eglDestroyContext.
        new ContextFactory(null).destroyContext(egl(), null, null);
        assertTrue(destroyed);

        // Pairs are read up to EGL_NONE: the unknown key 0x1234 is skipped, the alpha after
        // EGL_NONE is never read, sizes not given stay 0, and the ES 2 bit gives client version 2.
        EglConfig parsed = EglConfig.fromAttributes(new int[] {EGL10.EGL_RED_SIZE, 8, 0x1234, 9, EGL10.EGL_RENDERABLE_TYPE, ES2,
                EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE, EGL10.EGL_ALPHA_SIZE, 8});
        assertEquals("{ R 8 G 0 B 0 A 0 D 16 S 0 CLIENT 2}", parsed.toString());
        // The ES 1 bit alone gives client version 1.
        assertEquals(1, EglConfig.fromAttributes(new int[] {EGL10.EGL_RENDERABLE_TYPE, ES1}).clientVersion);
    }
}
