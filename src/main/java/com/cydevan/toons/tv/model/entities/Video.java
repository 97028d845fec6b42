/*
 * Immutable video record read from JSON via Moshi, holding metadata, renditions, tracking events,
 * cue points and thumbnails, and Parcelable for passing between components. As a ThumbnailContent
 * it returns the first thumbnail. When the list is missing or empty it returns a placeholder, so
 * getThumbnailUrl gives an empty string instead of failing on the list.
 */
package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

@AutoValue
public abstract class Video implements Parcelable, ThumbnailContent {

    /**
     * These are content-type values; the placeholder thumbnail below reuses CONTENT_TYPE_VIDEO as
     * its type.
     */
    public static final String CONTENT_TYPE_VIDEO = "VIDEO_CONTENT_TYPE";
    public static final String CONTENT_TYPE_COMING_SOON = "COMING_SOON_CONTENT_TYPE";

    /**
     * The generated constructor takes its arguments in another order than this method.
     */
    public static Video create(String id, String title, String description, boolean noAds, String ageRating, String contentType,
            List<Rendition> renditions, long length, boolean promoted, String secondaryId, List<String> channels,
            List<TrackingEvent> events, List<CuePoint> cuePoints, List<Thumbnail> thumbnails, long publicationTime) {

        // The generated order begins id, secondaryId, contentType, promoted, title, description,
        // renditions, length, noAds, ageRating. Many neighbouring arguments share a type (String,
        // boolean, long), so a misplaced argument still compiles.
        return new AutoValue_Video(id, secondaryId, contentType, promoted, title, description, renditions, length, noAds, ageRating, channels, events, cuePoints,
                thumbnails, publicationTime);
    }

    @Json(name = "id")
    public abstract String getId();

    @Json(name = "title")
    public abstract String getTitle();

    @Json(name = "description")
    public abstract String getDescription();

    @Json(name = "noAds")
    public abstract boolean isNoAds();

    @Json(name = "ageRating")
    public abstract String getAgeRating();

    @Json(name = "contentType")
    public abstract String getContentType();

    @Json(name = "renditions")
    public abstract List<Rendition> getRenditions();

    @Json(name = "length")
    public abstract long getLength();

    @Json(name = "promoted")
    public abstract boolean isPromoted();

    @Json(name = "secondaryId")
    public abstract String getSecondaryId();

    @Json(name = "channels")
    public abstract List<String> getChannels();

    @Json(name = "events")
    public abstract List<TrackingEvent> getEvents();

    @Json(name = "cuePoints")
    public abstract List<CuePoint> getCuePoints();

    @Json(name = "thumbnails")
    public abstract List<Thumbnail> getThumbnails();

    @Json(name = "publicationTime")
    public abstract long getPublicationTime();

    @Override
    public Thumbnail getThumbnail() {
        if (getThumbnails() == null || getThumbnails().isEmpty()) {
            // A new placeholder is built on each call. Its id is "null_object", its width and
            // height are 0 and its URL is empty; AutoValue equality is by value, so compare
            // thumbnails with equals, not ==.
            return Thumbnail.create("null_object", CONTENT_TYPE_VIDEO, 0, 0, "");
        }
        return getThumbnails().get(0);
    }

    @Override
    public String getThumbnailUrl() {
        // Gives the placeholder's empty URL, not null, when the video has no thumbnails.
        return getThumbnail().getUrl();
    }

    public static JsonAdapter<Video> jsonAdapter(Moshi moshi) {
        return AutoValue_Video.jsonAdapter(moshi);
    }
}
