package com.cydevan.toons.tv.model.entities;

import com.b.b.h;
import com.b.b.k;
import com.b.b.m;
import com.b.b.p;

import java.io.IOException;

abstract class $AutoValue_TrackingEvent extends $$AutoValue_TrackingEvent {
    $AutoValue_TrackingEvent(String type, String url) {
        super(type, url);
    }

    public static h<TrackingEvent> jsonAdapter(p moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends h<TrackingEvent> {
        private final h<String> getTypeAdapter;
        private final h<String> getUrlAdapter;

        public MoshiJsonAdapter(p moshi) {
            this.getTypeAdapter = moshi.a(String.class);
            this.getUrlAdapter = moshi.a(String.class);
        }

        /**
         * Both fields are Strings, so a missing, null or unknown key simply leaves null. With a
         * repeated key, the last value wins.
         */
        @Override
        public TrackingEvent fromJson(k reader) throws IOException {
            // initialize all values
            String type = null;
            String url = null;

            reader.e();
            while (reader.g()) {
                String id = reader.i();

                // This runs before the switch, so a null never reaches either adapter.
                if (reader.h() == k.b_2.NULL) {
                    reader.p();
                    continue;
                }

                switch (id) {
                    case "type":
                        type = this.getTypeAdapter.fromJson(reader);
                        break;
                    case "url":
                        url = this.getUrlAdapter.fromJson(reader);
                        break;
                    default:
                        reader.p();
                }
            }
            reader.f();
            return new AutoValue_TrackingEvent(type, url);
        }

        /**
         * Either field is skipped when it is null. An event with both fields null writes no keys
         * at all.
         */
        @Override
        public void toJson(m writer, TrackingEvent object) throws IOException {
            writer.d();
            if (object.getType() != null) {
                writer.a("type");
                this.getTypeAdapter.toJson(writer, object.getType());
            }
            if (object.getUrl() != null) {
                writer.a("url");
                this.getUrlAdapter.toJson(writer, object.getUrl());
            }
            writer.e();
        }
    }
}
