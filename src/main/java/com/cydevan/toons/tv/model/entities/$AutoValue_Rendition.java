/*
 * Converts Rendition values to and from JSON objects with Moshi and passes the five property
 * values up the constructor chain to $$AutoValue_Rendition. jsonAdapter hands out a
 * MoshiJsonAdapter, which resolves one delegate adapter per property from the Moshi instance once,
 * in its constructor, and reuses them on every call. fromJson collects keys in any order into
 * locals and builds one AutoValue_Rendition after the closing brace, and toJson writes the
 * properties back in a fixed order.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

abstract class $AutoValue_Rendition extends $$AutoValue_Rendition {
    $AutoValue_Rendition(String format, int bitRate, int width, int height, String url) {
        super(format, bitRate, width, height, url);
    }

    public static JsonAdapter<Rendition> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Rendition> {
        private final JsonAdapter<String> getFormatAdapter;
        private final JsonAdapter<Integer> getBitRateAdapter;
        private final JsonAdapter<Integer> getWidthAdapter;
        private final JsonAdapter<Integer> getHeightAdapter;
        private final JsonAdapter<String> getUrlAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.getFormatAdapter = moshi.adapter(String.class);
            this.getBitRateAdapter = moshi.adapter(Integer.TYPE);
            this.getWidthAdapter = moshi.adapter(Integer.TYPE);
            this.getHeightAdapter = moshi.adapter(Integer.TYPE);
            this.getUrlAdapter = moshi.adapter(String.class);
        }

        @Override
        public Rendition fromJson(JsonReader reader) throws IOException {
            // initialize all values
            String format = null;
            // Ints start at 0, so a key that is absent, or present with null, leaves 0 rather than
            // failing the read.
            int bitRate = 0;
            int width = 0;
            int height = 0;
            String url = null;

            reader.beginObject();
            while (reader.hasNext()) {
                String id = reader.nextName();

                // A JSON null is consumed and dropped here, before the switch, so the int adapters
                // never receive a null to unbox.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }

                // Keys match exactly, unknown keys are skipped, and a repeated key keeps its last
                // value. Example: {"format":"mp4","bitRate":null,"width":1280,"x":1} yields format
                // mp4, bitRate 0, width 1280, height 0, url null.
                switch (id) {
                    case "format":
                        format = this.getFormatAdapter.fromJson(reader);
                        break;
                    case "bitRate":
                        bitRate = this.getBitRateAdapter.fromJson(reader).intValue();
                        break;
                    case "width":
                        width = this.getWidthAdapter.fromJson(reader).intValue();
                        break;
                    case "height":
                        height = this.getHeightAdapter.fromJson(reader).intValue();
                        break;
                    case "url":
                        url = this.getUrlAdapter.fromJson(reader);
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new AutoValue_Rendition(format, bitRate, width, height, url);
        }

        @Override
        public void toJson(JsonWriter writer, Rendition object) throws IOException {
            // Null strings are omitted while all three ints are always written, so reading the
            // output back restores the same values.
            writer.beginObject();
            if (object.getFormat() != null) {
                writer.name("format");
                this.getFormatAdapter.toJson(writer, object.getFormat());
            }
            writer.name("bitRate");
            this.getBitRateAdapter.toJson(writer, Integer.valueOf(object.getBitRate()));
            writer.name("width");
            this.getWidthAdapter.toJson(writer, Integer.valueOf(object.getWidth()));
            writer.name("height");
            this.getHeightAdapter.toJson(writer, Integer.valueOf(object.getHeight()));
            if (object.getUrl() != null) {
                writer.name("url");
                this.getUrlAdapter.toJson(writer, object.getUrl());
            }
            writer.endObject();
        }
    }
}
