/*
 * Converts Thumbnail values to and from JSON objects with Moshi and passes id, type, width, height
 * and url up the constructor chain to $$AutoValue_Thumbnail. The MoshiJsonAdapter that jsonAdapter
 * returns resolves its five delegate adapters once in its constructor. fromJson reads keys in any
 * order into locals and builds one AutoValue_Thumbnail at the end, and toJson writes them back in
 * a fixed order.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

abstract class $AutoValue_Thumbnail extends $$AutoValue_Thumbnail {
    $AutoValue_Thumbnail(String id, String type, int width, int height, String url) {
        super(id, type, width, height, url);
    }

    public static JsonAdapter<Thumbnail> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Thumbnail> {
        private final JsonAdapter<String> getIdAdapter;
        private final JsonAdapter<String> getTypeAdapter;
        private final JsonAdapter<Integer> getWidthAdapter;
        private final JsonAdapter<Integer> getHeightAdapter;
        private final JsonAdapter<String> getUrlAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.getIdAdapter = moshi.adapter(String.class);
            this.getTypeAdapter = moshi.adapter(String.class);
            this.getWidthAdapter = moshi.adapter(Integer.TYPE);
            this.getHeightAdapter = moshi.adapter(Integer.TYPE);
            this.getUrlAdapter = moshi.adapter(String.class);
        }

        @Override
        public Thumbnail fromJson(JsonReader reader) throws IOException {
            // initialize all values
            String id = null;
            String type = null;
            // width and height default to 0 when their key is absent or null.
            int width = 0;
            int height = 0;
            String url = null;

            reader.beginObject();
            while (reader.hasNext()) {
                String id1 = reader.nextName();

                // Nulls are consumed here so the int adapters never unbox a null; a later null for
                // a key does not erase an earlier value.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }

                // Unknown keys are skipped and a repeated key keeps its last value. Example:
                // {"type":"poster","width":300,"height":null,"url":"u"} yields id null, type
                // poster, width 300, height 0, url u.
                switch (id1) {
                    case "id":
                        id = this.getIdAdapter.fromJson(reader);
                        break;
                    case "type":
                        type = this.getTypeAdapter.fromJson(reader);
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
            return new AutoValue_Thumbnail(id, type, width, height, url);
        }

        @Override
        public void toJson(JsonWriter writer, Thumbnail object) throws IOException {
            // id, type and url are written only when non-null, but width and height always appear,
            // so a zero size is written as 0 rather than omitted.
            writer.beginObject();
            if (object.getId() != null) {
                writer.name("id");
                this.getIdAdapter.toJson(writer, object.getId());
            }
            if (object.getType() != null) {
                writer.name("type");
                this.getTypeAdapter.toJson(writer, object.getType());
            }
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
