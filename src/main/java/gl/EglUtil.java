/*
 * Static EGL14 and GLES20 helpers for setting up and tearing down a rendering context. Attribute
 * arrays feed chooseConfig, which createContext uses to pick the first matching config before
 * creating a context of the requested client version, optionally shared with another.
 * createPlaceholderSurface then binds a 1x1 pbuffer so GL calls have a current surface, and
 * destroyContext unbinds before destroying. Each EGL step is followed by checkError so that a
 * failure throws an EglException naming that step.
 */
package gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

public final class EglUtil {
    /**
     * Empty attribute list for surface creation: it holds only the terminating EGL_NONE.
     */
    public static final int[] DEFAULT_SURFACE_ATTRIBUTES = {EGL14.EGL_NONE};
    /**
     * Eight bits for each RGBA channel, ES2 renderable, and usable for both window and pbuffer
     * surfaces; attribute lists are key-value pairs ending in EGL_NONE.
     */
    public static final int[] SDR_CONFIG = {
        EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
    // RGBA 1010102, ES3 renderable (EGL_OPENGL_ES3_BIT_KHR 0x40).
    public static final int[] HDR_CONFIG = {
        EGL14.EGL_RED_SIZE, 10, EGL14.EGL_GREEN_SIZE, 10, EGL14.EGL_BLUE_SIZE, 10, EGL14.EGL_ALPHA_SIZE, 2,
        EGL14.EGL_RENDERABLE_TYPE, 0x40,
        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
    // EGL_GL_COLORSPACE_KHR with BT2020 PQ / HLG.
    public static final int[] PQ_SURFACE_ATTRIBUTES = {0x309D, 0x3340, EGL14.EGL_NONE};
    public static final int[] HLG_SURFACE_ATTRIBUTES = {0x309D, 0x3540, EGL14.EGL_NONE};

    public static void checkGlError() throws EglException {
        StringBuilder codes = new StringBuilder();
        // glGetError returns one flag per call and clears it, so the loop runs until GL_NO_ERROR
        // to collect every flag; for example, codes 10 and 11 give "glError: 0xa, 0xb".
        for (int e = GLES20.glGetError(); e != GLES20.GL_NO_ERROR; e = GLES20.glGetError()) {
            codes.append(codes.length() == 0 ? "" : ", ").append("0x").append(Integer.toHexString(e));
        }
        if (codes.length() > 0) {
            throw new EglException("glError: " + codes);
        }
    }

    public static void checkError(String msg) throws EglException {
        // eglGetError reflects the most recent EGL call on this thread, so call this right after
        // the step that msg names.
        int e = EGL14.eglGetError();
        if (e != EGL14.EGL_SUCCESS) {
            throw new EglException(msg + ", error code: 0x" + Integer.toHexString(e));
        }
    }

    public static EGLContext createContext(EGLContext share, EGLDisplay d, int version, int[] configAttrs) throws EglException {
        // Only the client version is set, for example 2 or 3; the same number appears in the
        // failure message.
        int[] attrs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE};
        EGLContext c = EGL14.eglCreateContext(d, chooseConfig(d, configAttrs), share, attrs, 0);
        // Null and EGL_NO_CONTEXT both count as failure; this test comes before checkError so a
        // missing context always throws with the version hint.
        if (c == null || c.equals(EGL14.EGL_NO_CONTEXT)) {
            throw new EglException("eglCreateContext() failed to create a valid context. The device may not support EGL version " + version);
        }
        checkError("Error creating context");
        return c;
    }

    public static EGLConfig chooseConfig(EGLDisplay d, int[] attrs) throws EglException {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one config; a false return, a zero count or a null entry all throw, so
        // the result is never null.
        if (!EGL14.eglChooseConfig(d, attrs, 0, configs, 0, 1, count, 0) || count[0] <= 0 || configs[0] == null) {
            throw new EglException("eglChooseConfig failed.");
        }
        return configs[0];
    }

    public static boolean isExtensionSupported(String ext) {
        // Queries the default display rather than a display passed in, and returns true when the
        // returned extension string contains ext.
        String all = EGL14.eglQueryString(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY), EGL14.EGL_EXTENSIONS);
        return all != null && all.contains(ext);
    }

    public static EGLSurface createPlaceholderSurface(EGLContext c, EGLDisplay d) throws EglException {
        int[] attrs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        // A 1x1 pbuffer built from SDR_CONFIG, whatever config c was created with.
        EGLSurface s = EGL14.eglCreatePbufferSurface(d, chooseConfig(d, SDR_CONFIG), attrs, 0);
        checkError("Error creating the placeholder surface");
        // Binding the surface for both drawing and reading lets GL calls run on c without a
        // window; the caller keeps the surface, and nothing here destroys it.
        EGL14.eglMakeCurrent(d, s, s, c);
        checkError("Error making the placeholder surface current");
        return s;
    }

    // Judged by eglGetError, not by the returned boolean.
    public static void destroyContext(EGLContext c, EGLDisplay d) throws EglException {
        // Unbinding first ensures c is not current on this thread when eglDestroyContext runs.
        EGL14.eglMakeCurrent(d, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        checkError("Error releasing context");
        EGL14.eglDestroyContext(d, c);
        checkError("Error destroying context");
    }
}
