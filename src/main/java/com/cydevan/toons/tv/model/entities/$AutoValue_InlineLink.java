/*
 * Converts InlineLink objects to and from JSON objects with Moshi. An InlineLink carries a name, a
 * list of title-card thumbnails, an int position, a link type and target, and tracking events.
 * jsonAdapter builds a MoshiJsonAdapter whose constructor looks up six delegate adapters once.
 * fromJson collects matching keys into locals and builds an AutoValue_InlineLink. toJson writes
 * every name in a fixed order and checks for null only on linkTarget.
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

abstract class $AutoValue_InlineLink extends $$AutoValue_InlineLink {

    $AutoValue_InlineLink(
            String name,
            List<Thumbnail> videoTitleCards,
            int position,
            String linkType,
            String linkTarget,
            List<TrackingEvent> events) {
        // Forwards the six arguments unchanged, in the parameter order of $$AutoValue_InlineLink.
        super(name, videoTitleCards, position, linkType, linkTarget, events);
    }

    public static JsonAdapter<InlineLink> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<InlineLink> {

        private final JsonAdapter<String> getNameAdapter;
        private final JsonAdapter<List<Thumbnail>> getVideoTitleCardsAdapter;
        private final JsonAdapter<Integer> getPositionAdapter;
        private final JsonAdapter<String> getLinkTypeAdapter;
        private final JsonAdapter<String> getLinkTargetAdapter;
        private final JsonAdapter<List<TrackingEvent>> getEventsAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            getNameAdapter = moshi.adapter(String.class);
            getVideoTitleCardsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Thumbnail.class}));
            // position uses Moshi's int adapter, so a JSON number with a fractional part or
            // outside the int range makes reading throw.
            getPositionAdapter = moshi.adapter(int.class);
            getLinkTypeAdapter = moshi.adapter(String.class);
            getLinkTargetAdapter = moshi.adapter(String.class);
            getEventsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{TrackingEvent.class}));
        }

        @Override
        public InlineLink fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String name = null;
            List<Thumbnail> videoTitleCards = null;
            // position defaults to 0 when missing or null, so an absent position cannot be told
            // apart from position 0. The other locals start as null.
            int position = 0;
            String linkType = null;
            String linkTarget = null;
            List<TrackingEvent> events = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A JSON null is consumed and skipped before the switch, so none of the delegates,
                // including the int one, ever sees it.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }
                switch (_name) {
                    case "name": {
                        name = getNameAdapter.fromJson(reader);
                        break;
                    }
                    case "videoTitleCards": {
                        videoTitleCards = getVideoTitleCardsAdapter.fromJson(reader);
                        break;
                    }
                    case "position": {
                        // The Integer from the delegate is unboxed into the int local.
                        position = getPositionAdapter.fromJson(reader);
                        break;
                    }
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
                    default: {
                        // Values under unrecognised keys are skipped whole, nested objects and
                        // arrays included.
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            return new AutoValue_InlineLink(
                    name,
                    videoTitleCards,
                    position,
                    linkType,
                    linkTarget,
                    events);
        }

        @Override
        public void toJson(JsonWriter writer, InlineLink instance) throws IOException {
            // Only linkTarget is left out when null. name, videoTitleCards, linkType and events
            // are passed to their adapters even when null. position is always written, so a link
            // read without a position writes back with position 0.
            writer.beginObject();
            writer.name("name");
            getNameAdapter.toJson(writer, instance.getName());
            writer.name("videoTitleCards");
            getVideoTitleCardsAdapter.toJson(writer, instance.getVideoTitleCards());
            writer.name("position");
            getPositionAdapter.toJson(writer, instance.getPosition());
            writer.name("linkType");
            getLinkTypeAdapter.toJson(writer, instance.getLinkType());
            if (instance.getLinkTarget() != null) {
                writer.name("linkTarget");
                getLinkTargetAdapter.toJson(writer, instance.getLinkTarget());
            }
            writer.name("events");
            getEventsAdapter.toJson(writer, instance.getEvents());
            writer.endObject();
        }
    }

}
