package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;

/**
 * Stand-in for Fresco's PipelineDraweeControllerBuilder, answering to the real and the shrunk
 * names. The old controller holds nothing to reuse, so it is accepted and dropped.
 */
public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private ControllerListener<?> controllerListener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(AbstractDraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<?> controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    public com.facebook.drawee.c.a_2 build() {
        return new com.facebook.drawee.c.a_2(uri, controllerListener);
    }

    /** setControllerListener */
    public PipelineDraweeControllerBuilder a(ControllerListener<?> controllerListener) {
        return setControllerListener(controllerListener);
    }

    /** setImageRequest */
    public PipelineDraweeControllerBuilder b(com.facebook.imagepipeline.l.a_2 imageRequest) {
        return setUri(imageRequest.getSourceUri());
    }

    /** setOldController */
    public PipelineDraweeControllerBuilder a(AbstractDraweeController oldController) {
        return setOldController(oldController);
    }

    /** build */
    public com.facebook.drawee.c.a_2 j() {
        return build();
    }
}
