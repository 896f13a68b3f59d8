/*
 * Holds the color, depth and stencil sizes of an EGL configuration, plus the highest OpenGL ES
 * client version it renders: 2 if the ES2 bit is set, else 1. Values come from the caller, from
 * eglGetConfigAttrib queries on an existing config, or from an attribute list parsed by
 * fromAttributes. toString prints them on one line.
 */
package unnamed;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfig {
    /**
     * Red, green, blue and alpha channel sizes.
     */
    public final int red, green, blue, alpha;

    /**
     * Depth and stencil buffer sizes.
     */
    public final int depth, stencil;

    /**
     * OpenGL ES client version: 2 when ES 2 is renderable, otherwise 1.
     */
    public final int clientVersion;

    /**
     * Stores the values as given.
     */
    public EglConfig(int r, int g, int b, int a, int d, int s, int version) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
        depth = d;
        stencil = s;
        clientVersion = version;
    }

    /**
     * Reads each attribute of an existing config; the query results are not checked.
     */
    public EglConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attr = { 0 };
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, attr);
        int r = attr[0];
        // The array is reset to 0 before each query, so an attribute the call leaves unwritten
        // reads as 0 rather than as the previous attribute's value.
        attr[0] = 0;
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, attr);
        int g = attr[0];
        attr[0] = 0;
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, attr);
        int b = attr[0];
        attr[0] = 0;
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, attr);
        int a = attr[0];
        attr[0] = 0;
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, attr);
        int d = attr[0];
        attr[0] = 0;
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE, attr);
        int s = attr[0];
        attr[0] = 0;
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_RENDERABLE_TYPE, attr);
        int flags = attr[0];

        red = r;
        green = g;
        blue = b;
        alpha = a;
        depth = d;
        stencil = s;
        // Fetch the maximum OpenGL ES version we are supporting.
        clientVersion = ((flags & EGL14.EGL_OPENGL_ES2_BIT) != 0)
                ? 2
                : 1;

    }

    /**
     * Sizes not listed stay 0, and version stays 1 unless the renderable type includes the ES2
     * bit; e.g. {EGL_RED_SIZE, 8, EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL_NONE} gives red 8,
     * version 2.
     */
    static public EglConfig fromAttributes(int[] attributes) {
        int r = 0;
        int g = 0;
        int b = 0;
        int a = 0;
        int d = 0;
        int s = 0;
        int version = 1;
        int index = 0;
        // Unpack the attribute/value pairs.
        while (index < attributes.length) {
            // Unrecognized keys match no case, and their value is skipped.
            switch (attributes[index]) {
                case EGL10.EGL_RED_SIZE:
                    r = attributes[index + 1];
                    break;
                case EGL10.EGL_GREEN_SIZE:
                    g = attributes[index + 1];
                    break;
                case EGL10.EGL_BLUE_SIZE:
                    b = attributes[index + 1];
                    break;
                case EGL10.EGL_ALPHA_SIZE:
                    a = attributes[index + 1];
                    break;
                case EGL10.EGL_DEPTH_SIZE:
                    d = attributes[index + 1];
                    break;
                case EGL10.EGL_STENCIL_SIZE:
                    s = attributes[index + 1];
                    break;
                case EGL10.EGL_RENDERABLE_TYPE:
                    if ((attributes[index + 1] & EGL14.EGL_OPENGL_ES2_BIT) != 0) {
                        version = 2;
                    }
                    break;
                // Jumping index to the end makes the loop exit after the += 2, so anything after
                // EGL_NONE is ignored.
                case EGL10.EGL_NONE:
                    index = attributes.length;
                    break;
            }

            index += 2;
        }

        return new EglConfig(r, g, b, a, d, s, version);
    }

    @Override
    public String toString() {
        // E.g. "{ R 8 G 8 B 8 A 0 D 16 S 0 CLIENT 2}".
        return "{ R " + red
                + " G " + green
                + " B " + blue
                + " A " + alpha
                + " D " + depth
                + " S " + stencil
                + " CLIENT " + clientVersion
                + "}";
    }
}
