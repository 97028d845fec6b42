package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.b.b.g;
import com.b.b.h;
import com.b.b.p;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Thumbnail implements Parcelable {

    /**
     * Argument order must follow the declaration order of the getters below, which fixes the
     * generated constructor's parameters.
     */
    public static Thumbnail create(String id, String type, int width, int height, String url) {
        return new AutoValue_Thumbnail(id, type, width, height, url);
    }

    @g(a = "id")
    public abstract String getId();

    @g(a = "type")
    public abstract String getType();

    @g(a = "width")
    public abstract int getWidth();

    @g(a = "height")
    public abstract int getHeight();

    @g(a = "url")
    public abstract String getUrl();

    public static h<Thumbnail> jsonAdapter(p moshi) {
        return AutoValue_Thumbnail.jsonAdapter(moshi);
    }
}
