package com.cydevan.toons.tv.model.entities;

import android.os.Parcelable;

import com.b.b.g;
import com.b.b.h;
import com.b.b.p;
import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class Video implements Parcelable, ThumbnailContent {

    public static final String CONTENT_TYPE_VIDEO = "VIDEO_CONTENT_TYPE";
    public static final String CONTENT_TYPE_COMING_SOON = "COMING_SOON_CONTENT_TYPE";

    /**
     * The generated constructor takes its arguments in another order than this method.
     */
    public static Video create(String id, String title, String description, boolean noAds, String ageRating, String contentType,
            List<Rendition> renditions, long length, boolean promoted, String secondaryId, List<String> channels,
            List<TrackingEvent> events, List<CuePoint> cuePoints, List<Thumbnail> thumbnails, long publicationTime) {

        return new AutoValue_Video(id, secondaryId, contentType, promoted, title, description, renditions, length, noAds, ageRating, channels, events, cuePoints,
                thumbnails, publicationTime);
    }

    @g(a = "id")
    public abstract String getId();

    @g(a = "title")
    public abstract String getTitle();

    @g(a = "description")
    public abstract String getDescription();

    @g(a = "noAds")
    public abstract boolean isNoAds();

    @g(a = "ageRating")
    public abstract String getAgeRating();

    @g(a = "contentType")
    public abstract String getContentType();

    @g(a = "renditions")
    public abstract List<Rendition> getRenditions();

    @g(a = "length")
    public abstract long getLength();

    @g(a = "promoted")
    public abstract boolean isPromoted();

    @g(a = "secondaryId")
    public abstract String getSecondaryId();

    @g(a = "channels")
    public abstract List<String> getChannels();

    @g(a = "events")
    public abstract List<TrackingEvent> getEvents();

    @g(a = "cuePoints")
    public abstract List<CuePoint> getCuePoints();

    @g(a = "thumbnails")
    public abstract List<Thumbnail> getThumbnails();

    @g(a = "publicationTime")
    public abstract long getPublicationTime();

    @Override
    public Thumbnail getThumbnail() {
        // Never returns null: without thumbnails a placeholder with id "null_object", zero width
        // and height and an empty URL stands in.
        if (getThumbnails() == null || getThumbnails().isEmpty()) {
            return Thumbnail.create("null_object", CONTENT_TYPE_VIDEO, 0, 0, "");
        }
        return getThumbnails().get(0);
    }

    @Override
    public String getThumbnailUrl() {
        // Cannot throw for a video without thumbnails, because getThumbnail always returns an
        // object.
        return getThumbnail().getUrl();
    }

    public static h<Video> jsonAdapter(p moshi) {
        return AutoValue_Video.jsonAdapter(moshi);
    }
}
