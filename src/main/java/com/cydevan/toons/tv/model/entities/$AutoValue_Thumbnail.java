package com.cydevan.toons.tv.model.entities;

import com.b.b.h;
import com.b.b.k;
import com.b.b.m;
import com.b.b.p;

import java.io.IOException;

abstract class $AutoValue_Thumbnail extends $$AutoValue_Thumbnail {
    $AutoValue_Thumbnail(String id, String type, int width, int height, String url) {
        super(id, type, width, height, url);
    }

    public static h<Thumbnail> jsonAdapter(p moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends h<Thumbnail> {
        private final h<String> getIdAdapter;
        private final h<String> getTypeAdapter;
        private final h<Integer> getWidthAdapter;
        private final h<Integer> getHeightAdapter;
        private final h<String> getUrlAdapter;

        public MoshiJsonAdapter(p moshi) {
            this.getIdAdapter = moshi.a(String.class);
            this.getTypeAdapter = moshi.a(String.class);
            this.getWidthAdapter = moshi.a(Integer.TYPE);
            this.getHeightAdapter = moshi.a(Integer.TYPE);
            this.getUrlAdapter = moshi.a(String.class);
        }

        /**
         * Key order does not matter. Unknown keys go to the default branch, and a repeated key
         * keeps its last value.
         */
        @Override
        public Thumbnail fromJson(k reader) throws IOException {
            // initialize all values
            String id = null;
            String type = null;
            // A width or height that is missing or null stays 0. id, type and url stay null.
            int width = 0;
            int height = 0;
            String url = null;

            reader.e();
            while (reader.g()) {
                // This is named id1 so it does not clash with id, which holds the thumbnail's own
                // id being built.
                String id1 = reader.i();

                // This is tested before the switch so that a null on any key keeps the default and
                // is never unboxed through intValue.
                if (reader.h() == k.b_2.NULL) {
                    reader.p();
                    continue;
                }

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
                        reader.p();
                }
            }
            reader.f();
            return new AutoValue_Thumbnail(id, type, width, height, url);
        }

        /**
         * id, type and url are written only when they are non-null. width and height are always
         * written, so a Thumbnail read from input without them writes back 0 for each.
         */
        @Override
        public void toJson(m writer, Thumbnail object) throws IOException {
            writer.d();
            if (object.getId() != null) {
                writer.a("id");
                this.getIdAdapter.toJson(writer, object.getId());
            }
            if (object.getType() != null) {
                writer.a("type");
                this.getTypeAdapter.toJson(writer, object.getType());
            }
            writer.a("width");
            this.getWidthAdapter.toJson(writer, Integer.valueOf(object.getWidth()));
            writer.a("height");
            this.getHeightAdapter.toJson(writer, Integer.valueOf(object.getHeight()));
            if (object.getUrl() != null) {
                writer.a("url");
                this.getUrlAdapter.toJson(writer, object.getUrl());
            }
            writer.e();
        }
    }
}
