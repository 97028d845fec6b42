/*
 * Sends named events, with or without string parameters, through static native methods.
 */
package com.cydevan.hatchsdk;

public class Analytics {
	public static native void log(String eventName);
	public static native void logParams(String eventName, StringParameters params);
}
