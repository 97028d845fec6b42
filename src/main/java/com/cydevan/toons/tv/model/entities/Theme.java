/*
 * Holds a visual theme read from JSON by Moshi: colour strings for the background, gradient and
 * navigation bar, plus four lists of images. Three helpers take the URL of the first image in the
 * logos, backgrounds or landscape backgrounds list and return null instead of throwing when that
 * list is missing or empty. The class is Parcelable, so it can be passed between Android
 * components.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

/**
 * Value type whose generated constructor takes the logos before the backgrounds, unlike the
 * getters below, so create reorders them.
 */
@AutoValue
public abstract class Theme implements Parcelable {

    public static Theme create(String id, String name, String backgroundColor,
            String backgroundGradientStart, String backgroundGradientEnd,
            String navigationBarColor, List<Thumbnail> backgrounds,
            List<Thumbnail> landscapeBackgrounds, List<Thumbnail> logos,
            List<Thumbnail> playAllButtons) {
        // The last four arguments are all List<Thumbnail>, so a wrong position here still compiles
        // and silently swaps lists; keep this call in step with the generated constructor.
        return new AutoValue_Theme(id, name, backgroundColor, backgroundGradientStart, backgroundGradientEnd,
                navigationBarColor, logos, backgrounds, landscapeBackgrounds, playAllButtons);
    }

    @Json(name="id")
    public abstract String getId();

    @Json(name="name")
    public abstract String getName();

    @Json(name="backgroundColor")
    public abstract String getBackgroundColor();

    @Json(name="backgroundGradientStart")
    public abstract String getBackgroundGradientStart();

    @Json(name="backgroundGradientEnd")
    public abstract String getBackgroundGradientEnd();

    @Json(name="navigationBarColor")
    public abstract String getNavigationBarColor();

    @Json(name="backgrounds")
    public abstract List<Thumbnail> getBackgrounds();

    @Json(name="landscapeBackgrounds")
    public abstract List<Thumbnail> getLandscapeBackgrounds();

    @Json(name="logos")
    public abstract List<Thumbnail> getLogos();

    @Json(name="playAllButtons")
    public abstract List<Thumbnail> getPlayAllButtons();

    public static JsonAdapter<Theme> jsonAdapter(Moshi moshi) {
        return AutoValue_Theme.jsonAdapter(moshi);
    }

    /**
     * Only the first logo counts; later entries are ignored. Both a null list and an empty list
     * give null, so callers must handle a missing logo.
     */
    public String getLogoUrl() {
        if (getLogos() == null || getLogos().isEmpty()) {
            return null;
        }
        return getLogos().get(0).getUrl();
    }

    /**
     * Follows the same null-or-empty rule as getLogoUrl, applied to the backgrounds list.
     */
    public String getBackgroundUrl() {
        if (getBackgrounds() == null || getBackgrounds().isEmpty()) {
            return null;
        }
        return getBackgrounds().get(0).getUrl();
    }

    /**
     * Follows the same rule again, applied to the landscape backgrounds list.
     */
    public String getLandscapeBackgroundUrl() {
        if (getLandscapeBackgrounds() == null || getLandscapeBackgrounds().isEmpty()) {
            return null;
        }
        return getLandscapeBackgrounds().get(0).getUrl();
    }
}
