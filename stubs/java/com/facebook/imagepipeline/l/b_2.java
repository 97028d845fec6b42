package com.facebook.imagepipeline.l;

import android.net.Uri;

/**
 * Stand-in for Fresco's ImageRequestBuilder under its shrunk name. Images are decoded whole, so
 * progressive rendering is accepted and has no effect.
 */
public class b_2 {
    private final Uri sourceUri;

    private b_2(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    /** newBuilderWithSource */
    public static b_2 a(Uri sourceUri) {
        return new b_2(sourceUri);
    }

    /** setProgressiveRenderingEnabled */
    public b_2 a(boolean enabled) {
        return this;
    }

    /** build */
    public a_2 l() {
        return new a_2(sourceUri);
    }
}
