/*
 * Immutable image reference (id, type, pixel width and height, URL) that Moshi reads from JSON and
 * Android can pass between components as a Parcelable.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

@AutoValue
public abstract class Thumbnail implements Parcelable {

    /**
     * The arguments follow the getters' declaration order, which is the order the generated
     * constructor expects.
     */
    public static Thumbnail create(String id, String type, int width, int height, String url) {
        return new AutoValue_Thumbnail(id, type, width, height, url);
    }

    @Json(name = "id")
    public abstract String getId();

    @Json(name = "type")
    public abstract String getType();

    @Json(name = "width")
    public abstract int getWidth();

    @Json(name = "height")
    public abstract int getHeight();

    @Json(name = "url")
    public abstract String getUrl();

    public static JsonAdapter<Thumbnail> jsonAdapter(Moshi moshi) {
        return AutoValue_Thumbnail.jsonAdapter(moshi);
    }
}
