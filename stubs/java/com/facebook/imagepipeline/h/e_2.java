package com.facebook.imagepipeline.h;

/**
 * Stand-in for Fresco's ImageInfo under its shrunk name.
 */
public interface e_2 extends com.facebook.imagepipeline.image.ImageInfo {
}
