package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Stand-in for Fresco's ControllerListener: told when a view has set its final image, or could not
 * load it.
 */
public interface ControllerListener<INFO> {
    /**
     * Fresco's interface also declares onSubmit, onRelease and intermediate-image callbacks, but
     * only these two exist here.
     */
    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
