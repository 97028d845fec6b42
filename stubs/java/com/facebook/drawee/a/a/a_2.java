package com.facebook.drawee.a.a;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

/**
 * Stand-in for Fresco's Fresco entry class under its shrunk name.
 */
public final class a_2 {
    private a_2() {
    }

    /** newDraweeControllerBuilder */
    public static PipelineDraweeControllerBuilder a() {
        return new PipelineDraweeControllerBuilder();
    }
}
