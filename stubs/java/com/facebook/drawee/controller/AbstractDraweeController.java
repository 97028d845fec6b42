package com.facebook.drawee.controller;

import android.net.Uri;

/**
 * Stand-in for Fresco's AbstractDraweeController: the image URI a view is to show and the listener
 * told when it is set.
 */
public abstract class AbstractDraweeController {
    private final Uri uri;
    private final ControllerListener<?> controllerListener;

    protected AbstractDraweeController(Uri uri, ControllerListener<?> controllerListener) {
        this.uri = uri;
        this.controllerListener = controllerListener;
    }

    /**
     * getUri is not on Fresco's controller. SimpleDraweeView here reads it in order to load.
     */
    public Uri getUri() {
        return uri;
    }

    public ControllerListener<?> getControllerListener() {
        return controllerListener;
    }
}
