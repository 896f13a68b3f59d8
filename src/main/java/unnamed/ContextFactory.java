/*
 * Creates and destroys EGL contexts for GameSurfaceView, setting the view's shared contextCreated
 * cell to 1 each time a context is created.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class ContextFactory implements GLSurfaceView.EGLContextFactory {
    final GameSurfaceView view;

    ContextFactory(GameSurfaceView view) {
        this.view = view;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
        int[] attrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 0,
                EGL10.EGL_NONE
        };

        view.contextCreated[0] = 1;
        // the client version entry is dropped, leaving an empty attribute list
        attrs[0] = EGL10.EGL_NONE;
        // EGL_NO_CONTEXT as the share context means the new context shares no GL objects with an
        // earlier one.
        return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrs);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay eglDisplay, EGLContext eglContext) {
        egl.eglDestroyContext(eglDisplay, eglContext);
    }
}
