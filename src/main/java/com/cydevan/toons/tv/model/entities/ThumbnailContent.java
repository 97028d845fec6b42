/*
 * Lets content expose its preview image and that image's URL.
 */
package com.cydevan.toons.tv.model.entities;

public interface ThumbnailContent {
    Thumbnail getThumbnail();

    String getThumbnailUrl();
}
