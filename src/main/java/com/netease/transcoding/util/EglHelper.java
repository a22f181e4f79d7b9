/*
 * Owns one EGL display, context and pbuffer surface, so GL calls can run with no window. The
 * caller creates it, calls init with the frame size, calls makeCurrent on the thread that will
 * issue GL commands, and calls release when done. The three handles start at EGL's "none" values
 * and return to them on release, which lets makeCurrent and release tell how far setup got.
 */
package com.netease.transcoding.util;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * An off-screen EGL context (a pbuffer surface of the frame size) for GL work on a thread that has
 * no window.
 */
public final class EglHelper {
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    private EglHelper() {
    }

    public static EglHelper create() {
        return new EglHelper();
    }

    /**
     * Sets up an OpenGL ES 2 context with a width x height pbuffer; failures are logged and leave
     * the helper without a context.
     */
    public void init(int width, int height) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version to version[0] and the minor version to
        // version[1]. On failure the display handle stays set while context and surface stay
        // empty.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            LogUtil.instance().e("EglHelper", "eglInitialize failed");
            return;
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one config with 8-bit RGBA, ES 2 rendering and pbuffer support; a true
        // return with count 0 means nothing matched.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            LogUtil.instance().e("EglHelper", "eglChooseConfig failed");
            return;
        }
        // Shares no other context, and requests client version 2 to match the ES 2 config.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
    }

    public void makeCurrent() {
        // Does nothing when init stopped before making a context.
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglMakeCurrent(display, surface, surface, context);
        }
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds first so that the surface and context are no longer current when they are
            // destroyed. Because all handles are then reset, a second release does nothing and
            // init can run again.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        surface = EGL14.EGL_NO_SURFACE;
    }
}
