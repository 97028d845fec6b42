/*
 * Converts Video values to and from JSON objects with Moshi and passes fifteen property values up
 * the constructor chain to $$AutoValue_Video. The MoshiJsonAdapter from jsonAdapter resolves one
 * delegate adapter per property once at construction, including list adapters whose elements go
 * through the Rendition, TrackingEvent, CuePoint and Thumbnail adapters that Moshi resolves.
 * fromJson gathers keys in any order into locals and builds one AutoValue_Video after the object
 * closes. toJson writes reference properties only when non-null, and it always writes the two
 * booleans and two longs.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_Video extends $$AutoValue_Video {
    $AutoValue_Video(String id, String secondaryId, String contentType, boolean promoted, String title, String description, List<Rendition> renditions, long length, boolean noAds, String ageRating, List<String> channels, List<TrackingEvent> events, List<CuePoint> cuePoints, List<Thumbnail> thumbnails, long publicationTime) {
        super(id, secondaryId, contentType, promoted, title, description, renditions, length, noAds, ageRating, channels, events, cuePoints, thumbnails, publicationTime);
    }

    /**
     * Returns a new adapter bound to the given Moshi, so nested element formats depend on that
     * Moshi's adapters for the element types.
     */
    public static JsonAdapter<Video> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Video> {
        private final JsonAdapter<String> getIdAdapter;
        private final JsonAdapter<String> getSecondaryIdAdapter;
        private final JsonAdapter<String> getContentTypeAdapter;
        private final JsonAdapter<Boolean> isPromotedAdapter;
        private final JsonAdapter<String> getTitleAdapter;
        private final JsonAdapter<String> getDescriptionAdapter;
        private final JsonAdapter<List<Rendition>> getRenditionsAdapter;
        private final JsonAdapter<Long> getLengthAdapter;
        private final JsonAdapter<Boolean> isNoAdsAdapter;
        private final JsonAdapter<String> getAgeRatingAdapter;
        private final JsonAdapter<List<String>> getChannelsAdapter;
        private final JsonAdapter<List<TrackingEvent>> getEventsAdapter;
        private final JsonAdapter<List<CuePoint>> getCuePointsAdapter;
        private final JsonAdapter<List<Thumbnail>> getThumbnailsAdapter;
        private final JsonAdapter<Long> getPublicationTimeAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.getIdAdapter = moshi.adapter(String.class);
            this.getSecondaryIdAdapter = moshi.adapter(String.class);
            this.getContentTypeAdapter = moshi.adapter(String.class);
            // Boolean.TYPE and Long.TYPE request Moshi's primitive adapters, whose results are
            // unboxed below; they are only called after nulls have been skipped.
            this.isPromotedAdapter = moshi.adapter(Boolean.TYPE);
            this.getTitleAdapter = moshi.adapter(String.class);
            this.getDescriptionAdapter = moshi.adapter(String.class);
            // Collection properties use parameterized List types so each array element is decoded
            // by the adapter for its element type; channels is a plain list of strings.
            this.getRenditionsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Rendition.class));
            this.getLengthAdapter = moshi.adapter(Long.TYPE);
            this.isNoAdsAdapter = moshi.adapter(Boolean.TYPE);
            this.getAgeRatingAdapter = moshi.adapter(String.class);
            this.getChannelsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
            this.getEventsAdapter = moshi.adapter(Types.newParameterizedType(List.class, TrackingEvent.class));
            this.getCuePointsAdapter = moshi.adapter(Types.newParameterizedType(List.class, CuePoint.class));
            this.getThumbnailsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Thumbnail.class));
            this.getPublicationTimeAdapter = moshi.adapter(Long.TYPE);
        }

        @Override
        public Video fromJson(JsonReader reader) throws IOException {
            // initialize all values
            String id = null;
            String secondaryId = null;
            String contentType = null;
            // Primitive properties default to false or 0 when their key is absent or null, so a
            // missing promoted flag reads as false.
            boolean promoted = false;
            String title = null;
            String description = null;
            List<Rendition> renditions = null;
            long length = 0l;
            boolean noAds = false;
            String ageRating = null;
            List<String> channels = null;
            List<TrackingEvent> events = null;
            List<CuePoint> cuePoints = null;
            List<Thumbnail> thumbnails = null;
            long publicationTime = 0l;

            reader.beginObject();
            while (reader.hasNext()) {
                // The key lands in id1 because id already holds the Video's own id property.
                String id1 = reader.nextName();

                // Nulls are skipped before the switch so the boolean and long adapters never
                // return null for booleanValue or longValue to unbox, and so a null never replaces
                // an earlier value.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }

                // Names match exactly; unknown keys are skipped with their full value, and a
                // repeated key keeps its last non-null value. Example:
                // {"id":"v1","promoted":true,"length":90,"noAds":null} yields id v1, promoted
                // true, length 90, noAds false, publicationTime 0 and null for every other
                // reference.
                switch (id1) {
                    case "id":
                        id = this.getIdAdapter.fromJson(reader);
                        break;
                    case "secondaryId":
                        secondaryId = this.getSecondaryIdAdapter.fromJson(reader);
                        break;
                    case "contentType":
                        contentType = this.getContentTypeAdapter.fromJson(reader);
                        break;
                    case "promoted":
                        promoted = this.isPromotedAdapter.fromJson(reader).booleanValue();
                        break;
                    case "title":
                        title = this.getTitleAdapter.fromJson(reader);
                        break;
                    case "description":
                        description = this.getDescriptionAdapter.fromJson(reader);
                        break;
                    case "renditions":
                        renditions = this.getRenditionsAdapter.fromJson(reader);
                        break;
                    case "length":
                        // The number is taken as given; no unit conversion happens here.
                        length = this.getLengthAdapter.fromJson(reader).longValue();
                        break;
                    case "noAds":
                        noAds = this.isNoAdsAdapter.fromJson(reader).booleanValue();
                        break;
                    case "ageRating":
                        ageRating = this.getAgeRatingAdapter.fromJson(reader);
                        break;
                    case "channels":
                        // An empty JSON array gives an empty list, distinct from the null kept for
                        // an absent or null key.
                        channels = this.getChannelsAdapter.fromJson(reader);
                        break;
                    case "events":
                        events = this.getEventsAdapter.fromJson(reader);
                        break;
                    case "cuePoints":
                        cuePoints = this.getCuePointsAdapter.fromJson(reader);
                        break;
                    case "thumbnails":
                        thumbnails = this.getThumbnailsAdapter.fromJson(reader);
                        break;
                    case "publicationTime":
                        publicationTime = this.getPublicationTimeAdapter.fromJson(reader).longValue();
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            // Arguments follow the constructor's order; many share a type (six Strings, two
            // booleans, two longs), so a swap between two of the same type compiles and silently
            // moves values.
            return new AutoValue_Video(id, secondaryId, contentType, promoted, title, description, renditions, length, noAds, ageRating, channels, events, cuePoints, thumbnails, publicationTime);
        }

        @Override
        public void toJson(JsonWriter writer, Video object) throws IOException {
            // Keys are written in declaration order. A Video with only id "v1" set, false flags
            // and zero numbers writes
            // {"id":"v1","promoted":false,"length":0,"noAds":false,"publicationTime":0}.
            writer.beginObject();
            if (object.getId() != null) {
                writer.name("id");
                this.getIdAdapter.toJson(writer, object.getId());
            }
            if (object.getSecondaryId() != null) {
                writer.name("secondaryId");
                this.getSecondaryIdAdapter.toJson(writer, object.getSecondaryId());
            }
            if (object.getContentType() != null) {
                writer.name("contentType");
                this.getContentTypeAdapter.toJson(writer, object.getContentType());
            }
            // promoted is written unconditionally, between contentType and title, since a
            // primitive boolean has no null to omit.
            writer.name("promoted");
            this.isPromotedAdapter.toJson(writer, Boolean.valueOf(object.isPromoted()));
            if (object.getTitle() != null) {
                writer.name("title");
                this.getTitleAdapter.toJson(writer, object.getTitle());
            }
            if (object.getDescription() != null) {
                writer.name("description");
                this.getDescriptionAdapter.toJson(writer, object.getDescription());
            }
            // Lists go through their delegate adapter whole, in list order, with each element
            // written by its element type's adapter.
            if (object.getRenditions() != null) {
                writer.name("renditions");
                this.getRenditionsAdapter.toJson(writer, object.getRenditions());
            }
            writer.name("length");
            this.getLengthAdapter.toJson(writer, Long.valueOf(object.getLength()));
            writer.name("noAds");
            this.isNoAdsAdapter.toJson(writer, Boolean.valueOf(object.isNoAds()));
            if (object.getAgeRating() != null) {
                writer.name("ageRating");
                this.getAgeRatingAdapter.toJson(writer, object.getAgeRating());
            }
            if (object.getChannels() != null) {
                writer.name("channels");
                this.getChannelsAdapter.toJson(writer, object.getChannels());
            }
            if (object.getEvents() != null) {
                writer.name("events");
                this.getEventsAdapter.toJson(writer, object.getEvents());
            }
            if (object.getCuePoints() != null) {
                writer.name("cuePoints");
                this.getCuePointsAdapter.toJson(writer, object.getCuePoints());
            }
            if (object.getThumbnails() != null) {
                writer.name("thumbnails");
                this.getThumbnailsAdapter.toJson(writer, object.getThumbnails());
            }
            writer.name("publicationTime");
            this.getPublicationTimeAdapter.toJson(writer, Long.valueOf(object.getPublicationTime()));
            writer.endObject();
        }
    }
}
