/*
 * Static usage counters shared by the whole process. init() must run first, or submitStats() logs
 * nothing. appSessionStart() counts a session and stamps its start, and submitStats() logs the
 * count and the time since that stamp.
 */
package com.talnelix;

import android.os.SystemClock;
import android.util.Log;

/**
 * Usage statistics of the scanner: one session per process, reported on every pause.
 */
public class StatsManager
{
	private static String sAppName = null;
	private static String sVersion = null;
	private static long sSessionStart = 0;
	private static int sSessions = 0;

	public static boolean isInited()
	{
		return sAppName != null;
	}

	public static void init(String appName, String version)
	{
		sAppName = appName;
		sVersion = version;
	}

	public static void appSessionStart()
	{
		sSessions++;
		sSessionStart = SystemClock.elapsedRealtime();
	}

	public static void submitStats()
	{
		if (!isInited()) return;
		// Whole seconds since the latest appSessionStart(), truncated, so 1999 ms gives 1. With no
		// start yet, sSessionStart is 0 and this is the time since boot.
		long seconds = (SystemClock.elapsedRealtime() - sSessionStart) / 1000;
		Log.i("StatsManager", sAppName + " " + sVersion + ": sessions " + sSessions + ", session time " + seconds + " s");
	}
}
