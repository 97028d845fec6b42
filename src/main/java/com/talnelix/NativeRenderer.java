/*
 * Bridges a GLSurfaceView renderer to native code: GL callbacks forward surface creation, resize
 * and each frame, while text input and touch state are kept in Java and handed over on the render
 * thread. Key presses from other threads are queued under a lock and drained in order at the start
 * of every frame, before nativeRender receives the current touch state of two pointers. Pause and
 * resume close and reopen the FroyoCamera instance, when one exists, before notifying native code.
 */
package com.talnelix;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** NativeRenderer wraps all calls to the native renderer.
 */
class NativeRenderer implements GLSurfaceView.Renderer {

    /**
     * Queue shared between input threads and the render thread; a null entry stands for backspace.
     */
    private ArrayList<String> keyPresses = new ArrayList<String>();

    public void keyPress(String k) {

        synchronized(keyPresses) {
            keyPresses.add(k);
        }
    }

    public void backspacePress() {

        synchronized(keyPresses) {
            keyPresses.add(null); // Backspace <=> null
        }
    }

    /**
     * Runs on the render thread from onDrawFrame. Holding the lock through the native calls makes
     * concurrent key presses wait for the next frame, so clear() drops only entries already
     * replayed.
     */
    public void processPresses() {

        synchronized(keyPresses) {
            int count = keyPresses.size();
            for (int i = 0; i < count; ++i) {

                if (keyPresses.get(i) == null)
                    nativeBackspacePress();
                else
                    nativeKeyPress(keyPresses.get(i));

            }

            keyPresses.clear();
        }
    }

    /**
     * Packs the low 32 bits of time since boot into the high half and the low 32 bits of
     * wall-clock millis into the low half. For example, 0x10 and 0x20 give 0x0000001000000020; the
     * += cannot carry, since the low half is zero after the shift.
     */
    public long generateUid() {
        long uid = SystemClock.elapsedRealtime() & 0xFFFFFFFFL;
        uid = uid << 32;
        uid += System.currentTimeMillis() & 0xFFFFFFFFL;

        return uid;
    }

    public Object touchLock = new Object();
    /**
     * Touch state for two pointers, -1 and inactive until set, read as-is by every frame.
     */
    public int f0touchX = -1, f0touchY = -1;
    public int f1touchX = -1, f1touchY = -1;
    public boolean f0active = false, f1active = false;
    private FroyoCamera mCamera = null;

    public void onDrawFrame(GL10 gl) {

        processPresses();
        nativeRender(f0active, f0touchX, f0touchY, f1active, f1touchX, f1touchY);

    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        nativeResize(width, height);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        nativeSurfaceCreated();

        String vendor     = gl.glGetString(GL10.GL_VENDOR);
        String version    = gl.glGetString(GL10.GL_VERSION);
        // The extension list is one whitespace-separated string, split so each name is logged on
        // its own line.
        String extensions[] = gl.glGetString(GL10.GL_EXTENSIONS).split("\\s+");

        Log.d("GLQUERY", "**VENDER : " + vendor + "**");
        Log.d("GLQUERY", "**VERSION : " + version + "**");

        for (String s : extensions) {
            Log.d("GLQUERY", "**" + s + "**");
        }
    }

    private static native void nativeKeyPress(String pressString);
    private static native void nativeBackspacePress();
    private static native void nativeRender(boolean f0active, int f0touchX, int f0touchY, boolean f1active, int f1touchX, int f1touchY);
    private static native void nativeResize(int w, int h);
    private static native void nativeSurfaceCreated();
    private static native void nativeOnPause();
    private static native void nativeOnResume();

    /**
     * With a null surface mCamera stays null, and pause and resume then only notify native code.
     */
    public NativeRenderer(Activity activity, SurfaceView surface) {
        // No camera on API levels 5 to 7
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ECLAIR_MR1 && Build.VERSION.SDK_INT != Build.VERSION_CODES.ECLAIR
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.ECLAIR_0_1 && surface != null)
            mCamera = new FroyoCamera(activity, surface);
    }

    public void onPause() {
        if (mCamera != null)
            mCamera.closeAll();

        nativeOnPause();
    }

    public void onResume() {
        if (mCamera != null)
            mCamera.openIfNecessary();

        nativeOnResume();
    }
}
