/*
 * Holds the fifteen values of a Video in final fields that the constructor sets once, and returns
 * them through getters that override the abstract ones in Video. Each getter carries a Moshi @Json
 * name equal to its field name. equals, hashCode and toString all walk the fifteen values in the
 * same order as the constructor. equals accepts any Video and reads the other side only through
 * its getters.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Abstract, so every instance comes from a subclass that passes all fifteen values to the
 * constructor below.
 */
abstract class $$AutoValue_Video extends Video {

    private final String id;
    private final String secondaryId;
    private final String contentType;
    private final boolean promoted;
    private final String title;
    private final String description;
    private final List<Rendition> renditions;
    private final long length;
    private final boolean noAds;
    private final String ageRating;
    private final List<String> channels;
    private final List<TrackingEvent> events;
    private final List<CuePoint> cuePoints;
    private final List<Thumbnail> thumbnails;
    private final long publicationTime;

    /**
     * Stores each argument exactly as given, with no null checks and no copying. A list keeps the
     * caller's reference, so later changes to that list show up in the getters, equals and
     * hashCode.
     */
    $$AutoValue_Video(
            String id,
            String secondaryId,
            String contentType,
            boolean promoted,
            String title,
            String description,
            List<Rendition> renditions,
            long length,
            boolean noAds,
            String ageRating,
            List<String> channels,
            List<TrackingEvent> events,
            List<CuePoint> cuePoints,
            List<Thumbnail> thumbnails,
            long publicationTime) {
        this.id = id;
        this.secondaryId = secondaryId;
        this.contentType = contentType;
        this.promoted = promoted;
        this.title = title;
        this.description = description;
        this.renditions = renditions;
        this.length = length;
        this.noAds = noAds;
        this.ageRating = ageRating;
        this.channels = channels;
        this.events = events;
        this.cuePoints = cuePoints;
        this.thumbnails = thumbnails;
        this.publicationTime = publicationTime;
    }

    /**
     * Each getter returns the stored reference or primitive directly; nothing is computed or
     * defaulted here.
     */
    @Json(name = "id")
    @Override
    public String getId() {
        return id;
    }

    @Json(name = "secondaryId")
    @Override
    public String getSecondaryId() {
        return secondaryId;
    }

    @Json(name = "contentType")
    @Override
    public String getContentType() {
        return contentType;
    }

    @Json(name = "promoted")
    @Override
    public boolean isPromoted() {
        return promoted;
    }

    @Json(name = "title")
    @Override
    public String getTitle() {
        return title;
    }

    @Json(name = "description")
    @Override
    public String getDescription() {
        return description;
    }

    @Json(name = "renditions")
    @Override
    public List<Rendition> getRenditions() {
        return renditions;
    }

    @Json(name = "length")
    @Override
    public long getLength() {
        return length;
    }

    @Json(name = "noAds")
    @Override
    public boolean isNoAds() {
        return noAds;
    }

    @Json(name = "ageRating")
    @Override
    public String getAgeRating() {
        return ageRating;
    }

    @Json(name = "channels")
    @Override
    public List<String> getChannels() {
        return channels;
    }

    @Json(name = "events")
    @Override
    public List<TrackingEvent> getEvents() {
        return events;
    }

    @Json(name = "cuePoints")
    @Override
    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }

    @Json(name = "thumbnails")
    @Override
    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    @Json(name = "publicationTime")
    @Override
    public long getPublicationTime() {
        return publicationTime;
    }

    @Override
    public String toString() {
        // Prints every value in declaration order under the label Video. Null fields print as
        // null, and lists print through their own toString, so an empty channels list appears as
        // channels=[].
        return "Video{"
                + "id=" + id
                + ", secondaryId=" + secondaryId
                + ", contentType=" + contentType
                + ", promoted=" + promoted
                + ", title=" + title
                + ", description=" + description
                + ", renditions=" + renditions
                + ", length=" + length
                + ", noAds=" + noAds
                + ", ageRating=" + ageRating
                + ", channels=" + channels
                + ", events=" + events
                + ", cuePoints=" + cuePoints
                + ", thumbnails=" + thumbnails
                + ", publicationTime=" + publicationTime
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object is always equal to itself, and this skips the fifteen
        // comparisons.
        if (o == this) {
            return true;
        }
        // Any Video qualifies, not only this class. For a null o, instanceof is false and the
        // method falls through to return false.
        if (o instanceof Video) {
            Video that = (Video) o;
            // Each reference field is compared null-safely: two nulls match, and one null against
            // a value fails. Lists use List.equals, so element order and element equality both
            // count. Primitives compare with ==, and the && chain stops at the first mismatch.
            return ((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId()))
                    && ((this.secondaryId == null) ? (that.getSecondaryId() == null) : this.secondaryId.equals(that.getSecondaryId()))
                    && ((this.contentType == null) ? (that.getContentType() == null) : this.contentType.equals(that.getContentType()))
                    && (this.promoted == that.isPromoted())
                    && ((this.title == null) ? (that.getTitle() == null) : this.title.equals(that.getTitle()))
                    && ((this.description == null) ? (that.getDescription() == null) : this.description.equals(that.getDescription()))
                    && ((this.renditions == null) ? (that.getRenditions() == null) : this.renditions.equals(that.getRenditions()))
                    && (this.length == that.getLength())
                    && (this.noAds == that.isNoAds())
                    && ((this.ageRating == null) ? (that.getAgeRating() == null) : this.ageRating.equals(that.getAgeRating()))
                    && ((this.channels == null) ? (that.getChannels() == null) : this.channels.equals(that.getChannels()))
                    && ((this.events == null) ? (that.getEvents() == null) : this.events.equals(that.getEvents()))
                    && ((this.cuePoints == null) ? (that.getCuePoints() == null) : this.cuePoints.equals(that.getCuePoints()))
                    && ((this.thumbnails == null) ? (that.getThumbnails() == null) : this.thumbnails.equals(that.getThumbnails()))
                    && (this.publicationTime == that.getPublicationTime());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1000003, then for each field XORs in that field's hash and multiplies by
        // 1000003, in the same order as equals. Two instances of this class that are equal feed
        // identical inputs, so they get identical hashes. The constant is odd, so each multiply
        // modulo 2^32 loses no information.
        int h = 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (secondaryId == null) ? 0 : secondaryId.hashCode();
        h *= 1000003;
        h ^= (contentType == null) ? 0 : contentType.hashCode();
        h *= 1000003;
        // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so a false
        // flag still changes h.
        h ^= promoted ? 1231 : 1237;
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (renditions == null) ? 0 : renditions.hashCode();
        h *= 1000003;
        // Folds the 64-bit length into 32 bits as Long.hashCode does; the compound ^= narrows the
        // long result to int. For length 5 the high half is 0, so 5 is XORed in. For 1L<<32 the
        // halves give 0 ^ 1 = 1.
        h ^= (length >>> 32) ^ length;
        h *= 1000003;
        h ^= noAds ? 1231 : 1237;
        h *= 1000003;
        h ^= (ageRating == null) ? 0 : ageRating.hashCode();
        h *= 1000003;
        h ^= (channels == null) ? 0 : channels.hashCode();
        h *= 1000003;
        h ^= (events == null) ? 0 : events.hashCode();
        h *= 1000003;
        h ^= (cuePoints == null) ? 0 : cuePoints.hashCode();
        h *= 1000003;
        h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
        h *= 1000003;
        // Applies the same fold to publicationTime. No multiply follows the last field, so h is
        // returned as it stands.
        h ^= (publicationTime >>> 32) ^ publicationTime;
        return h;
    }
}
