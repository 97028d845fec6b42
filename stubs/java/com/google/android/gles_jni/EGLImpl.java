package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL 1.0 (the platform class whose native half Robolectric's host
 * lacks; on a device the platform's own class is used): a device without a GL display. No
 * display is found, initialising fails with EGL_NOT_INITIALIZED and nothing is current, as on a
 * device with no GPU.
 */
public class EGLImpl implements EGL10 {
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        return noConfigs(numConfig);
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return false;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return false;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        return noConfigs(numConfig);
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return EGL_NO_DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return EGL_NO_SURFACE;
    }

    /**
     * Always EGL_NO_DISPLAY where the platform returns the default display, so every later call
     * fails.
     */
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return EGL_NO_DISPLAY;
    }

    /**
     * Fixed at EGL_NOT_INITIALIZED even after a call that did nothing; real EGL gives the thread's
     * last error and then resets it to EGL_SUCCESS.
     */
    public int eglGetError() {
        return EGL_NOT_INITIALIZED;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        return false;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return false;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return null;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return false;
    }

    public boolean eglWaitGL() {
        return false;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return false;
    }

    /**
     * Sets a zero count when there is room for one; on success a real device lists its configs and
     * returns true.
     */
    private static boolean noConfigs(int[] numConfig) {
        if (numConfig != null && numConfig.length > 0) {
            numConfig[0] = 0;
        }
        return false;
    }
}
