package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stand-in for Fresco's PipelineDraweeControllerBuilder. The old controller holds nothing to
 * reuse, so it is accepted and dropped.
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

    /**
     * Only the source URI is kept, so other ImageRequest settings such as resizing are dropped,
     * unlike in Fresco.
     */
    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        return setUri(imageRequest.getSourceUri());
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(uri, controllerListener) {
        };
    }
}
