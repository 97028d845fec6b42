/*
 * Converts CuePoint objects, each made of three strings and a millisecond count, to and from JSON
 * objects with Moshi. jsonAdapter builds a MoshiJsonAdapter that looks up its four delegate
 * adapters once. fromJson reads matching keys into locals and builds an AutoValue_CuePoint. toJson
 * writes each string only when non-null but always writes milliseconds. The abstract class
 * forwards its constructor arguments to $$AutoValue_CuePoint.
 */
package com.cydevan.toons.tv.model.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

abstract class $AutoValue_CuePoint extends $$AutoValue_CuePoint {

    $AutoValue_CuePoint(
            String id,
            String name,
            String type,
            long milliseconds) {
        // Passes the four values on in order; the parameter order must match $$AutoValue_CuePoint.
        super(id, name, type, milliseconds);
    }

    public static JsonAdapter<CuePoint> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<CuePoint> {

        private final JsonAdapter<String> getIdAdapter;
        private final JsonAdapter<String> getNameAdapter;
        private final JsonAdapter<String> getTypeAdapter;
        private final JsonAdapter<Long> getMillisecondsAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            getIdAdapter = moshi.adapter(String.class);
            getNameAdapter = moshi.adapter(String.class);
            getTypeAdapter = moshi.adapter(String.class);
            getMillisecondsAdapter = moshi.adapter(long.class);
        }

        @Override
        public CuePoint fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String id = null;
            String name = null;
            String type = null;
            // milliseconds stays 0L when the key is missing or null. Such a cue point cannot be
            // told apart from one placed at 0 ms.
            long milliseconds = 0L;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // JSON nulls are consumed and skipped, so the string locals stay null and
                // milliseconds keeps its default.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = getIdAdapter.fromJson(reader);
                        break;
                    }
                    case "name": {
                        name = getNameAdapter.fromJson(reader);
                        break;
                    }
                    case "type": {
                        type = getTypeAdapter.fromJson(reader);
                        break;
                    }
                    case "milliseconds": {
                        // The boxed Long from the delegate is unboxed here. A JSON null never
                        // reaches this line because of the skip above.
                        milliseconds = getMillisecondsAdapter.fromJson(reader);
                        break;
                    }
                    // Values under any other key are skipped whole, so extra properties are
                    // ignored.
                    default: {
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            return new AutoValue_CuePoint(
                    id,
                    name,
                    type,
                    milliseconds);
        }

        @Override
        public void toJson(JsonWriter writer, CuePoint instance) throws IOException {
            writer.beginObject();
            // Null strings are left out entirely rather than written as JSON null.
            if (instance.getId() != null) {
                writer.name("id");
                getIdAdapter.toJson(writer, instance.getId());
            }
            if (instance.getName() != null) {
                writer.name("name");
                getNameAdapter.toJson(writer, instance.getName());
            }
            if (instance.getType() != null) {
                writer.name("type");
                getTypeAdapter.toJson(writer, instance.getType());
            }
            // Always written, so a cue point read without a milliseconds key writes back with
            // "milliseconds":0.
            writer.name("milliseconds");
            getMillisecondsAdapter.toJson(writer, instance.getMilliseconds());
            writer.endObject();
        }
    }

}
