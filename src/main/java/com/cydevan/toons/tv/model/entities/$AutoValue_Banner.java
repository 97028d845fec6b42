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
 * Adds JSON reading and writing for Banner on top of its value class.
 */
abstract class $AutoValue_Banner extends $$AutoValue_Banner {

    $AutoValue_Banner(
            String linkType,
            String linkTarget,
            List<TrackingEvent> events,
            List<Thumbnail> portraitBanners,
            List<Thumbnail> landscapeBanners) {
        super(linkType, linkTarget, events, portraitBanners, landscapeBanners);
    }

    public static h<Banner> jsonAdapter(p moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends h<Banner> {

        private final h<String> getLinkTypeAdapter;
        private final h<String> getLinkTargetAdapter;
        private final h<List<TrackingEvent>> getEventsAdapter;
        private final h<List<Thumbnail>> getPortraitBannersAdapter;
        private final h<List<Thumbnail>> getLandscapeBannersAdapter;

        /**
         * The two Thumbnail list fields each get their own adapter, one per key, even though both
         * are built from the same type.
         */
        public MoshiJsonAdapter(p moshi) {
            getLinkTypeAdapter = moshi.a(String.class);
            getLinkTargetAdapter = moshi.a(String.class);
            getEventsAdapter = moshi.a(r.a(List.class, new Type[]{TrackingEvent.class}));
            getPortraitBannersAdapter = moshi.a(r.a(List.class, new Type[]{Thumbnail.class}));
            getLandscapeBannersAdapter = moshi.a(r.a(List.class, new Type[]{Thumbnail.class}));
        }

        @Override
        public Banner fromJson(k reader) throws IOException {
            reader.e();
            // Every key is optional: any field missing from the input stays null. If a key appears
            // twice, the later value overwrites the earlier one.
            String linkType = null;
            String linkTarget = null;
            List<TrackingEvent> events = null;
            List<Thumbnail> portraitBanners = null;
            List<Thumbnail> landscapeBanners = null;
            while (reader.g()) {
                String _name = reader.i();
                // _name is taken before the value token is checked. A null value is then passed
                // over before the switch, so no field adapter is ever handed a JSON null and the
                // field keeps its null start value.
                if (reader.h() == k.b_2.NULL) {
                    reader.p();
                    continue;
                }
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
                    // Keys not listed above end here and set no field, so extra keys in the input
                    // do not fail the read.
                    default: {
                        reader.p();
                    }
                }
            }
            reader.f();
            return new AutoValue_Banner(
                    linkType,
                    linkTarget,
                    events,
                    portraitBanners,
                    landscapeBanners);
        }

        @Override
        public void toJson(m writer, Banner instance) throws IOException {
            // All five keys are always written, even when a value is null. The Channel and
            // CuePoint adapters instead leave out null references.
            writer.d();
            writer.a("linkType");
            getLinkTypeAdapter.toJson(writer, instance.getLinkType());
            writer.a("linkTarget");
            getLinkTargetAdapter.toJson(writer, instance.getLinkTarget());
            writer.a("events");
            getEventsAdapter.toJson(writer, instance.getEvents());
            writer.a("portraitBanners");
            getPortraitBannersAdapter.toJson(writer, instance.getPortraitBanners());
            writer.a("landscapeBanners");
            getLandscapeBannersAdapter.toJson(writer, instance.getLandscapeBanners());
            writer.e();
        }
    }

}
