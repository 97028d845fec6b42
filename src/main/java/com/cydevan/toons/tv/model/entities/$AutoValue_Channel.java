/*
 * Converts Channel objects to and from JSON with Moshi, nesting Theme, Video, TrackingEvent,
 * Thumbnail, Banner and InlineLink values through adapters that Moshi supplies. jsonAdapter builds
 * a MoshiJsonAdapter whose constructor looks up thirteen delegate adapters once. fromJson fills
 * thirteen locals from matching keys and passes them to the AutoValue_Channel constructor, and
 * toJson writes them back. The reference-typed properties are written only when non-null, while
 * branded, featured and nextVideoDate are always written.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

abstract class $AutoValue_Channel extends $$AutoValue_Channel {

    $AutoValue_Channel(
            String id,
            String title,
            String description,
            Theme theme,
            List<Video> videos,
            List<TrackingEvent> events,
            boolean branded,
            boolean featured,
            long nextVideoDate,
            List<Thumbnail> thumbnails,
            String overlayId,
            Banner banner,
            InlineLink inlineLink) {
        // Forwards all thirteen arguments unchanged and in the same order, which must match the
        // parameter list of $$AutoValue_Channel.
        super(id, title, description, theme, videos, events, branded, featured, nextVideoDate, thumbnails, overlayId, banner, inlineLink);
    }

    /**
     * Builds a fresh adapter, and so fresh delegate lookups, on every call. Callers that convert
     * many channels can keep one instance.
     */
    public static JsonAdapter<Channel> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Channel> {

        private final JsonAdapter<String> getIdAdapter;
        private final JsonAdapter<String> getTitleAdapter;
        private final JsonAdapter<String> getDescriptionAdapter;
        private final JsonAdapter<Theme> getThemeAdapter;
        private final JsonAdapter<List<Video>> getVideosAdapter;
        private final JsonAdapter<List<TrackingEvent>> getEventsAdapter;
        /**
         * The primitive properties use the adapters Moshi returns for boolean.class and
         * long.class, held as boxed types. fromJson skips JSON nulls before reaching them, so they
         * are only ever given a value.
         */
        private final JsonAdapter<Boolean> isBrandedAdapter;
        private final JsonAdapter<Boolean> isFeaturedAdapter;
        private final JsonAdapter<Long> getNextVideoDateAdapter;
        private final JsonAdapter<List<Thumbnail>> getThumbnailsAdapter;
        private final JsonAdapter<String> getOverlayIdAdapter;
        private final JsonAdapter<Banner> getBannerAdapter;
        private final JsonAdapter<InlineLink> getInlineLinkAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            getIdAdapter = moshi.adapter(String.class);
            getTitleAdapter = moshi.adapter(String.class);
            getDescriptionAdapter = moshi.adapter(String.class);
            getThemeAdapter = moshi.adapter(Theme.class);
            // The nested Video list is decoded through whatever Video adapter Moshi holds, so each
            // element of "videos" is parsed as a full video object.
            getVideosAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Video.class}));
            getEventsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{TrackingEvent.class}));
            isBrandedAdapter = moshi.adapter(boolean.class);
            isFeaturedAdapter = moshi.adapter(boolean.class);
            getNextVideoDateAdapter = moshi.adapter(long.class);
            getThumbnailsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Thumbnail.class}));
            getOverlayIdAdapter = moshi.adapter(String.class);
            getBannerAdapter = moshi.adapter(Banner.class);
            getInlineLinkAdapter = moshi.adapter(InlineLink.class);
        }

        @Override
        public Channel fromJson(JsonReader reader) throws IOException {
            // Primitives start at false, false and 0L, so a missing or null branded, featured or
            // nextVideoDate reads as those defaults. Every reference field starts as null.
            reader.beginObject();
            String id = null;
            String title = null;
            String description = null;
            Theme theme = null;
            List<Video> videos = null;
            List<TrackingEvent> events = null;
            boolean branded = false;
            boolean featured = false;
            long nextVideoDate = 0L;
            List<Thumbnail> thumbnails = null;
            String overlayId = null;
            Banner banner = null;
            InlineLink inlineLink = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A null value is consumed and skipped, so it never overwrites a default. This
                // also keeps the unboxing in the boolean and long cases from ever meeting a null.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = getIdAdapter.fromJson(reader);
                        break;
                    }
                    case "title": {
                        title = getTitleAdapter.fromJson(reader);
                        break;
                    }
                    case "description": {
                        description = getDescriptionAdapter.fromJson(reader);
                        break;
                    }
                    case "theme": {
                        theme = getThemeAdapter.fromJson(reader);
                        break;
                    }
                    case "videos": {
                        videos = getVideosAdapter.fromJson(reader);
                        break;
                    }
                    case "events": {
                        events = getEventsAdapter.fromJson(reader);
                        break;
                    }
                    case "branded": {
                        // The Boolean from the delegate is unboxed into the primitive local. A
                        // token that is not a JSON boolean makes the delegate throw, which ends
                        // the whole read.
                        branded = isBrandedAdapter.fromJson(reader);
                        break;
                    }
                    case "featured": {
                        featured = isFeaturedAdapter.fromJson(reader);
                        break;
                    }
                    case "nextVideoDate": {
                        // Read through the long adapter, so the JSON number has to fit a long; for
                        // example 1700 becomes 1700L.
                        nextVideoDate = getNextVideoDateAdapter.fromJson(reader);
                        break;
                    }
                    case "thumbnails": {
                        thumbnails = getThumbnailsAdapter.fromJson(reader);
                        break;
                    }
                    case "overlayId": {
                        overlayId = getOverlayIdAdapter.fromJson(reader);
                        break;
                    }
                    case "banner": {
                        banner = getBannerAdapter.fromJson(reader);
                        break;
                    }
                    case "inlineLink": {
                        inlineLink = getInlineLinkAdapter.fromJson(reader);
                        break;
                    }
                    // Values under unrecognised keys are skipped whole, including nested
                    // structures, and the loop moves on to the next key.
                    default: {
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            // Builds the result in constructor order. Missing reference fields stay null, with no
            // validation of which keys were seen.
            return new AutoValue_Channel(
                    id,
                    title,
                    description,
                    theme,
                    videos,
                    events,
                    branded,
                    featured,
                    nextVideoDate,
                    thumbnails,
                    overlayId,
                    banner,
                    inlineLink);
        }

        @Override
        public void toJson(JsonWriter writer, Channel instance) throws IOException {
            // Each reference-typed property whose getter returns null is left out. A Channel read
            // from JSON that lacked those keys therefore writes back without them, and reading
            // that output again gives the same nulls.
            writer.beginObject();
            if (instance.getId() != null) {
                writer.name("id");
                getIdAdapter.toJson(writer, instance.getId());
            }
            if (instance.getTitle() != null) {
                writer.name("title");
                getTitleAdapter.toJson(writer, instance.getTitle());
            }
            if (instance.getDescription() != null) {
                writer.name("description");
                getDescriptionAdapter.toJson(writer, instance.getDescription());
            }
            if (instance.getTheme() != null) {
                writer.name("theme");
                getThemeAdapter.toJson(writer, instance.getTheme());
            }
            if (instance.getVideos() != null) {
                writer.name("videos");
                getVideosAdapter.toJson(writer, instance.getVideos());
            }
            if (instance.getEvents() != null) {
                writer.name("events");
                getEventsAdapter.toJson(writer, instance.getEvents());
            }
            // These three are written every time. Defaults that came from missing keys come back
            // out as false, false and 0, so a round trip can add keys the input did not have.
            writer.name("branded");
            isBrandedAdapter.toJson(writer, instance.isBranded());
            writer.name("featured");
            isFeaturedAdapter.toJson(writer, instance.isFeatured());
            writer.name("nextVideoDate");
            getNextVideoDateAdapter.toJson(writer, instance.getNextVideoDate());
            if (instance.getThumbnails() != null) {
                writer.name("thumbnails");
                getThumbnailsAdapter.toJson(writer, instance.getThumbnails());
            }
            if (instance.getOverlayId() != null) {
                writer.name("overlayId");
                getOverlayIdAdapter.toJson(writer, instance.getOverlayId());
            }
            if (instance.getBanner() != null) {
                writer.name("banner");
                getBannerAdapter.toJson(writer, instance.getBanner());
            }
            if (instance.getInlineLink() != null) {
                writer.name("inlineLink");
                getInlineLinkAdapter.toJson(writer, instance.getInlineLink());
            }
            writer.endObject();
        }
    }

}
