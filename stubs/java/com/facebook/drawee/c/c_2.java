package com.facebook.drawee.c;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * Stand-in for Fresco's BaseControllerListener under its shrunk name; a is onFinalImageSet and,
 * with a Throwable, onFailure.
 */
public class c_2<INFO> extends BaseControllerListener<INFO> {
    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
        a(id, imageInfo, animatable);
    }

    public void a(String id, INFO imageInfo, Animatable animatable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        a(id, throwable);
    }

    public void a(String id, Throwable throwable) {
    }
}
