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
 * Adds JSON reading and writing for InlineLink on top of its value class.
 */
abstract class $AutoValue_InlineLink extends $$AutoValue_InlineLink {

    $AutoValue_InlineLink(
            String name,
            List<Thumbnail> videoTitleCards,
            int position,
            String linkType,
            String linkTarget,
            List<TrackingEvent> events) {
        super(name, videoTitleCards, position, linkType, linkTarget, events);
    }

    public static h<InlineLink> jsonAdapter(p moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends h<InlineLink> {

        private final h<String> getNameAdapter;
        private final h<List<Thumbnail>> getVideoTitleCardsAdapter;
        private final h<Integer> getPositionAdapter;
        private final h<String> getLinkTypeAdapter;
        private final h<String> getLinkTargetAdapter;
        private final h<List<TrackingEvent>> getEventsAdapter;

        public MoshiJsonAdapter(p moshi) {
            getNameAdapter = moshi.a(String.class);
            getVideoTitleCardsAdapter = moshi.a(r.a(List.class, new Type[]{Thumbnail.class}));
            getPositionAdapter = moshi.a(int.class);
            getLinkTypeAdapter = moshi.a(String.class);
            getLinkTargetAdapter = moshi.a(String.class);
            getEventsAdapter = moshi.a(r.a(List.class, new Type[]{TrackingEvent.class}));
        }

        @Override
        public InlineLink fromJson(k reader) throws IOException {
            reader.e();
            String name = null;
            List<Thumbnail> videoTitleCards = null;
            // position starts at 0. An absent key, a null value and a real 0 all read back as 0.
            int position = 0;
            String linkType = null;
            String linkTarget = null;
            List<TrackingEvent> events = null;
            while (reader.g()) {
                String _name = reader.i();
                // A null value is passed over before the switch, so the Integer result is never
                // null when it is unboxed into position.
                if (reader.h() == k.b_2.NULL) {
                    reader.p();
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
                    // Keys not listed above end here and set no field.
                    default: {
                        reader.p();
                    }
                }
            }
            reader.f();
            // The argument order must match the constructor: name, videoTitleCards, position,
            // linkType, linkTarget, events.
            return new AutoValue_InlineLink(
                    name,
                    videoTitleCards,
                    position,
                    linkType,
                    linkTarget,
                    events);
        }

        @Override
        public void toJson(m writer, InlineLink instance) throws IOException {
            // Only linkTarget is left out when null. The name, videoTitleCards, position, linkType
            // and events keys are always written, even when their values are null.
            writer.d();
            writer.a("name");
            getNameAdapter.toJson(writer, instance.getName());
            writer.a("videoTitleCards");
            getVideoTitleCardsAdapter.toJson(writer, instance.getVideoTitleCards());
            writer.a("position");
            getPositionAdapter.toJson(writer, instance.getPosition());
            writer.a("linkType");
            getLinkTypeAdapter.toJson(writer, instance.getLinkType());
            if (instance.getLinkTarget() != null) {
                writer.a("linkTarget");
                getLinkTargetAdapter.toJson(writer, instance.getLinkTarget());
            }
            writer.a("events");
            getEventsAdapter.toJson(writer, instance.getEvents());
            writer.e();
        }
    }

}
