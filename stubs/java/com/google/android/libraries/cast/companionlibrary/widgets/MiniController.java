package com.google.android.libraries.cast.companionlibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Cast Companion Library's MiniController: the bar that controls a cast session.
 * It is shown only while a device is connected, so it stays hidden here.
 */
public class MiniController extends RelativeLayout {
    public MiniController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
