package com.cydevan.toons.tv.model.entities;

import com.b.b.h;
import com.b.b.k;
import com.b.b.m;
import com.b.b.p;
import com.b.b.r;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Adds JSON reading and writing for Channel. Nested Theme, Video, Banner and InlineLink values go
 * through adapters obtained from the same constructor argument.
 */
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
        super(id, title, description, theme, videos, events, branded, featured, nextVideoDate, thumbnails, overlayId, banner, inlineLink);
    }

    public static h<Channel> jsonAdapter(p moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends h<Channel> {

        private final h<String> getIdAdapter;
        private final h<String> getTitleAdapter;
        private final h<String> getDescriptionAdapter;
        private final h<Theme> getThemeAdapter;
        private final h<List<Video>> getVideosAdapter;
        private final h<List<TrackingEvent>> getEventsAdapter;
        private final h<Boolean> isBrandedAdapter;
        private final h<Boolean> isFeaturedAdapter;
        private final h<Long> getNextVideoDateAdapter;
        private final h<List<Thumbnail>> getThumbnailsAdapter;
        private final h<String> getOverlayIdAdapter;
        private final h<Banner> getBannerAdapter;
        private final h<InlineLink> getInlineLinkAdapter;

        /**
         * Each adapter is fetched once here and reused on every fromJson and toJson call.
         */
        public MoshiJsonAdapter(p moshi) {
            getIdAdapter = moshi.a(String.class);
            getTitleAdapter = moshi.a(String.class);
            getDescriptionAdapter = moshi.a(String.class);
            getThemeAdapter = moshi.a(Theme.class);
            getVideosAdapter = moshi.a(r.a(List.class, new Type[]{Video.class}));
            getEventsAdapter = moshi.a(r.a(List.class, new Type[]{TrackingEvent.class}));
            // The two booleans and the long use primitive-class adapters. In fromJson their boxed
            // results are unboxed when assigned to the locals.
            isBrandedAdapter = moshi.a(boolean.class);
            isFeaturedAdapter = moshi.a(boolean.class);
            getNextVideoDateAdapter = moshi.a(long.class);
            getThumbnailsAdapter = moshi.a(r.a(List.class, new Type[]{Thumbnail.class}));
            getOverlayIdAdapter = moshi.a(String.class);
            getBannerAdapter = moshi.a(Banner.class);
            getInlineLinkAdapter = moshi.a(InlineLink.class);
        }

        @Override
        public Channel fromJson(k reader) throws IOException {
            reader.e();
            String id = null;
            String title = null;
            String description = null;
            Theme theme = null;
            List<Video> videos = null;
            List<TrackingEvent> events = null;
            // The primitive fields start at false, false and 0. A missing key and an explicit null
            // both leave these values, so after reading they cannot be told apart from a real
            // false or 0.
            boolean branded = false;
            boolean featured = false;
            long nextVideoDate = 0L;
            List<Thumbnail> thumbnails = null;
            String overlayId = null;
            Banner banner = null;
            InlineLink inlineLink = null;
            while (reader.g()) {
                String _name = reader.i();
                // Null values are passed over before the switch. This means the unboxing
                // assignments to branded, featured and nextVideoDate never meet a JSON null.
                if (reader.h() == k.b_2.NULL) {
                    reader.p();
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
                        branded = isBrandedAdapter.fromJson(reader);
                        break;
                    }
                    case "featured": {
                        featured = isFeaturedAdapter.fromJson(reader);
                        break;
                    }
                    case "nextVideoDate": {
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
                    // Keys not listed above end here and set no field.
                    default: {
                        reader.p();
                    }
                }
            }
            reader.f();
            // The argument order must match the constructor: id, title, description, theme,
            // videos, events, branded, featured, nextVideoDate, thumbnails, overlayId, banner,
            // inlineLink.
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
        public void toJson(m writer, Channel instance) throws IOException {
            // A null reference field is left out entirely. Reading the output back takes the
            // missing-key path and sets that field to null again.
            writer.d();
            if (instance.getId() != null) {
                writer.a("id");
                getIdAdapter.toJson(writer, instance.getId());
            }
            if (instance.getTitle() != null) {
                writer.a("title");
                getTitleAdapter.toJson(writer, instance.getTitle());
            }
            if (instance.getDescription() != null) {
                writer.a("description");
                getDescriptionAdapter.toJson(writer, instance.getDescription());
            }
            if (instance.getTheme() != null) {
                writer.a("theme");
                getThemeAdapter.toJson(writer, instance.getTheme());
            }
            if (instance.getVideos() != null) {
                writer.a("videos");
                getVideosAdapter.toJson(writer, instance.getVideos());
            }
            if (instance.getEvents() != null) {
                writer.a("events");
                getEventsAdapter.toJson(writer, instance.getEvents());
            }
            // The three primitive fields are always written because they have no null state. A
            // channel read without nextVideoDate is therefore written out with nextVideoDate 0.
            writer.a("branded");
            isBrandedAdapter.toJson(writer, instance.isBranded());
            writer.a("featured");
            isFeaturedAdapter.toJson(writer, instance.isFeatured());
            writer.a("nextVideoDate");
            getNextVideoDateAdapter.toJson(writer, instance.getNextVideoDate());
            if (instance.getThumbnails() != null) {
                writer.a("thumbnails");
                getThumbnailsAdapter.toJson(writer, instance.getThumbnails());
            }
            if (instance.getOverlayId() != null) {
                writer.a("overlayId");
                getOverlayIdAdapter.toJson(writer, instance.getOverlayId());
            }
            if (instance.getBanner() != null) {
                writer.a("banner");
                getBannerAdapter.toJson(writer, instance.getBanner());
            }
            if (instance.getInlineLink() != null) {
                writer.a("inlineLink");
                getInlineLinkAdapter.toJson(writer, instance.getInlineLink());
            }
            writer.e();
        }
    }

}
