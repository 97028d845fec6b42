package com.facebook.imagepipeline.l;

import android.net.Uri;

/**
 * Stand-in for Fresco's ImageRequest under its shrunk name: the URI of the image to load.
 */
public class a_2 {
    private final Uri sourceUri;

    a_2(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }
}
