package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Stand-in for Fresco's BaseControllerListener: a ControllerListener that does nothing unless
 * overridden.
 */
public class BaseControllerListener<INFO> implements ControllerListener<INFO> {
    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }

    /**
     * Fresco's base class also has no-op onSubmit, onRelease and intermediate-image callbacks,
     * which are absent here.
     */
    @Override
    public void onFailure(String id, Throwable throwable) {
    }
}
