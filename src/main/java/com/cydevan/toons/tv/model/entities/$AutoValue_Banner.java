/*
 * Converts Banner objects to and from JSON objects with Moshi. jsonAdapter builds a
 * MoshiJsonAdapter, whose constructor gets one delegate adapter per property from the given Moshi
 * and reuses it for every read and write. Reading fills five locals from matching keys and then
 * calls the AutoValue_Banner constructor; writing emits all five keys in a fixed order. The
 * abstract class itself only forwards its constructor arguments to $$AutoValue_Banner.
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

abstract class $AutoValue_Banner extends $$AutoValue_Banner {

    $AutoValue_Banner(
            String linkType,
            String linkTarget,
            List<TrackingEvent> events,
            List<Thumbnail> portraitBanners,
            List<Thumbnail> landscapeBanners) {
        // Arguments are passed on in the same order; they must line up with the parameter order of
        // $$AutoValue_Banner.
        super(linkType, linkTarget, events, portraitBanners, landscapeBanners);
    }

    /**
     * Each call builds a new adapter and looks up the delegate adapters again. The Moshi given
     * must be able to supply adapters for lists of TrackingEvent and Thumbnail, or Moshi.adapter
     * throws during construction.
     */
    public static JsonAdapter<Banner> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Banner> {

        private final JsonAdapter<String> getLinkTypeAdapter;
        private final JsonAdapter<String> getLinkTargetAdapter;
        private final JsonAdapter<List<TrackingEvent>> getEventsAdapter;
        private final JsonAdapter<List<Thumbnail>> getPortraitBannersAdapter;
        private final JsonAdapter<List<Thumbnail>> getLandscapeBannersAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            getLinkTypeAdapter = moshi.adapter(String.class);
            getLinkTargetAdapter = moshi.adapter(String.class);
            // The list adapters are requested by the parameterized type List<T>, built with
            // Types.newParameterizedType, so Moshi returns a collection adapter that wraps the
            // element adapter.
            getEventsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{TrackingEvent.class}));
            getPortraitBannersAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Thumbnail.class}));
            getLandscapeBannersAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Thumbnail.class}));
        }

        @Override
        public Banner fromJson(JsonReader reader) throws IOException {
            // The reader must be positioned at a JSON object, or beginObject throws. Any of the
            // five keys may be absent, which leaves its local null.
            reader.beginObject();
            String linkType = null;
            String linkTarget = null;
            List<TrackingEvent> events = null;
            List<Thumbnail> portraitBanners = null;
            List<Thumbnail> landscapeBanners = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A JSON null is consumed and ignored, so "events": null gives the same null as a
                // missing events key.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }
                // Keys are matched exactly and case-sensitively. A repeated key overwrites the
                // earlier value, so the last occurrence wins.
                switch (_name) {
                    case "linkType": {
                        linkType = getLinkTypeAdapter.fromJson(reader);
                        break;
                    }
                    case "linkTarget": {
                        linkTarget = getLinkTargetAdapter.fromJson(reader);
                        break;
                    }
                    case "events": {
                        events = getEventsAdapter.fromJson(reader);
                        break;
                    }
                    case "portraitBanners": {
                        portraitBanners = getPortraitBannersAdapter.fromJson(reader);
                        break;
                    }
                    case "landscapeBanners": {
                        landscapeBanners = getLandscapeBannersAdapter.fromJson(reader);
                        break;
                    }
                    // Values under unrecognised keys are skipped whole, nested objects and arrays
                    // included, so extra keys do not stop parsing.
                    default: {
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            // Values are passed in constructor order. No check is made that any field was present,
            // so a Banner read from {} has all five values null.
            return new AutoValue_Banner(
                    linkType,
                    linkTarget,
                    events,
                    portraitBanners,
                    landscapeBanners);
        }

        @Override
        public void toJson(JsonWriter writer, Banner instance) throws IOException {
            // Writes all five names in a fixed order with no null check, unlike the Channel
            // writer, so a null getter value goes straight to that field's adapter.
            writer.beginObject();
            writer.name("linkType");
            getLinkTypeAdapter.toJson(writer, instance.getLinkType());
            writer.name("linkTarget");
            getLinkTargetAdapter.toJson(writer, instance.getLinkTarget());
            writer.name("events");
            getEventsAdapter.toJson(writer, instance.getEvents());
            writer.name("portraitBanners");
            getPortraitBannersAdapter.toJson(writer, instance.getPortraitBanners());
            writer.name("landscapeBanners");
            getLandscapeBannersAdapter.toJson(writer, instance.getLandscapeBanners());
            writer.endObject();
        }
    }

}
