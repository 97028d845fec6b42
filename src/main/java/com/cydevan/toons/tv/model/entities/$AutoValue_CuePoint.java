package com.cydevan.toons.tv.model.entities;

import com.b.b.h;
import com.b.b.k;
import com.b.b.m;
import com.b.b.p;

import java.io.IOException;

/**
 * Adds JSON reading and writing for CuePoint on top of its value class.
 */
abstract class $AutoValue_CuePoint extends $$AutoValue_CuePoint {

    $AutoValue_CuePoint(
            String id,
            String name,
            String type,
            long milliseconds) {
        super(id, name, type, milliseconds);
    }

    public static h<CuePoint> jsonAdapter(p moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends h<CuePoint> {

        private final h<String> getIdAdapter;
        private final h<String> getNameAdapter;
        private final h<String> getTypeAdapter;
        private final h<Long> getMillisecondsAdapter;

        public MoshiJsonAdapter(p moshi) {
            getIdAdapter = moshi.a(String.class);
            getNameAdapter = moshi.a(String.class);
            getTypeAdapter = moshi.a(String.class);
            getMillisecondsAdapter = moshi.a(long.class);
        }

        @Override
        public CuePoint fromJson(k reader) throws IOException {
            // id, name and type stay null when missing or null in the input. milliseconds stays 0
            // in the same cases.
            reader.e();
            String id = null;
            String name = null;
            String type = null;
            long milliseconds = 0L;
            while (reader.g()) {
                String _name = reader.i();
                // A null value is passed over here, so the unboxing assignment to milliseconds
                // never meets a JSON null.
                if (reader.h() == k.b_2.NULL) {
                    reader.p();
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
                        milliseconds = getMillisecondsAdapter.fromJson(reader);
                        break;
                    }
                    // Keys not listed above end here and set no field.
                    default: {
                        reader.p();
                    }
                }
            }
            reader.f();
            return new AutoValue_CuePoint(
                    id,
                    name,
                    type,
                    milliseconds);
        }

        @Override
        public void toJson(m writer, CuePoint instance) throws IOException {
            // Null strings are left out. milliseconds is always written, so a cue point read
            // without it comes back out as an explicit 0.
            writer.d();
            if (instance.getId() != null) {
                writer.a("id");
                getIdAdapter.toJson(writer, instance.getId());
            }
            if (instance.getName() != null) {
                writer.a("name");
                getNameAdapter.toJson(writer, instance.getName());
            }
            if (instance.getType() != null) {
                writer.a("type");
                getTypeAdapter.toJson(writer, instance.getType());
            }
            writer.a("milliseconds");
            getMillisecondsAdapter.toJson(writer, instance.getMilliseconds());
            writer.e();
        }
    }

}
