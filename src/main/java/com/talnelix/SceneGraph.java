/*
 * Static entry points into the native engine. initialize must run first, because it loads the
 * library that holds the native methods, and it passes the app name and private files directory on
 * every call. prepare then passes the host data.
 */
package com.talnelix;

import android.content.Context;
import android.os.Build;

/**
 * Bootstrap of the engine: loads its library and hands it the app's name, storage and host data
 * before the scanner's SceneGraph fragment talks to it.
 */
public class SceneGraph
{
	private static boolean sLoaded = false;

	public static synchronized void initialize(Context context, String appName)
	{
		// sLoaded is checked under the class lock, so repeated initialize calls load the library
		// once but re-run nativeInitialize each time.
		if (!sLoaded)
		{
			System.loadLibrary("talnelix");
			sLoaded = true;
		}
		nativeInitialize(appName, context.getFilesDir().getAbsolutePath());
	}

	public static void prepare(Context context, String appName, String hostAppData)
	{
		nativePrepare(appName, hostAppData);
	}

	/**
	 * The camera2 API (Camera2) from Lollipop on, the old camera (FroyoCamera) before it.
	 */
	public static boolean useCamera2()
	{
		// LOLLIPOP is API level 21.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	private static native void nativeInitialize(String appName, String filesDir);
	private static native void nativePrepare(String appName, String hostAppData);
}
