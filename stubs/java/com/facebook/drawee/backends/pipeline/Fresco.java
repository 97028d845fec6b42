package com.facebook.drawee.backends.pipeline;

/**
 * Stand-in for Fresco's entry class: hands out controller builders.
 */
public final class Fresco {
    private Fresco() {
    }

    /**
     * Works with no initialize call, unlike Fresco, which must be initialized first.
     */
    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
