package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.b.b.g;
import com.b.b.h;
import com.b.b.p;
import com.google.auto.value.AutoValue;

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
        return new AutoValue_Theme(id, name, backgroundColor, backgroundGradientStart, backgroundGradientEnd,
                navigationBarColor, logos, backgrounds, landscapeBackgrounds, playAllButtons);
    }

    @g(a="id")
    public abstract String getId();

    @g(a="name")
    public abstract String getName();

    @g(a="backgroundColor")
    public abstract String getBackgroundColor();

    @g(a="backgroundGradientStart")
    public abstract String getBackgroundGradientStart();

    @g(a="backgroundGradientEnd")
    public abstract String getBackgroundGradientEnd();

    @g(a="navigationBarColor")
    public abstract String getNavigationBarColor();

    @g(a="backgrounds")
    public abstract List<Thumbnail> getBackgrounds();

    @g(a="landscapeBackgrounds")
    public abstract List<Thumbnail> getLandscapeBackgrounds();

    @g(a="logos")
    public abstract List<Thumbnail> getLogos();

    @g(a="playAllButtons")
    public abstract List<Thumbnail> getPlayAllButtons();

    public static h<Theme> jsonAdapter(p moshi) {
        return AutoValue_Theme.jsonAdapter(moshi);
    }

    /**
     * Uses only the first logo and returns null when the list is null or empty, so callers must
     * handle null.
     */
    public String getLogoUrl() {
        if (getLogos() == null || getLogos().isEmpty()) {
            return null;
        }
        return getLogos().get(0).getUrl();
    }

    /**
     * First background only; null when there are none.
     */
    public String getBackgroundUrl() {
        if (getBackgrounds() == null || getBackgrounds().isEmpty()) {
            return null;
        }
        return getBackgrounds().get(0).getUrl();
    }

    /**
     * First landscape background only; null when there are none.
     */
    public String getLandscapeBackgroundUrl() {
        if (getLandscapeBackgrounds() == null || getLandscapeBackgrounds().isEmpty()) {
            return null;
        }
        return getLandscapeBackgrounds().get(0).getUrl();
    }
}
