/*
 * Holds a single reference to the activity it was constructed with.
 */
package com.talnelix;

import android.app.Activity;

/**
 * The scanner's activity as handed to an experience's scripts (SceneGraph.getJavaScriptContext).
 */
public class JavaScriptContext
{
	private Activity mActivity = null;

	public JavaScriptContext(Activity activity)
	{
		mActivity = activity;
	}
}
