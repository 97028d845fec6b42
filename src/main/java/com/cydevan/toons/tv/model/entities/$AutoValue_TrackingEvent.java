/*
 * Converts TrackingEvent values, a type string and a url string, to and from JSON objects with
 * Moshi, and passes both up the constructor chain to $$AutoValue_TrackingEvent. fromJson reads the
 * two keys in any order, skipping nulls and unknown keys, and builds an AutoValue_TrackingEvent;
 * toJson writes each key only when its value is non-null.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

abstract class $AutoValue_TrackingEvent extends $$AutoValue_TrackingEvent {
    $AutoValue_TrackingEvent(String type, String url) {
        super(type, url);
    }

    public static JsonAdapter<TrackingEvent> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<TrackingEvent> {
        private final JsonAdapter<String> getTypeAdapter;
        private final JsonAdapter<String> getUrlAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.getTypeAdapter = moshi.adapter(String.class);
            this.getUrlAdapter = moshi.adapter(String.class);
        }

        @Override
        public TrackingEvent fromJson(JsonReader reader) throws IOException {
            // initialize all values
            String type = null;
            String url = null;

            reader.beginObject();
            while (reader.hasNext()) {
                String id = reader.nextName();

                // A JSON null is dropped, so the property keeps null from its initial value, or
                // keeps an earlier non-null value from a repeated key.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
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
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new AutoValue_TrackingEvent(type, url);
        }

        @Override
        public void toJson(JsonWriter writer, TrackingEvent object) throws IOException {
            // Both properties are optional on output: an event with type and url both null is
            // written as {}, which reads back to the same two nulls.
            writer.beginObject();
            if (object.getType() != null) {
                writer.name("type");
                this.getTypeAdapter.toJson(writer, object.getType());
            }
            if (object.getUrl() != null) {
                writer.name("url");
                this.getUrlAdapter.toJson(writer, object.getUrl());
            }
            writer.endObject();
        }
    }
}
