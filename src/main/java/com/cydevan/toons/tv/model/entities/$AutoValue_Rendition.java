package com.cydevan.toons.tv.model.entities;

import com.b.b.h;
import com.b.b.k;
import com.b.b.m;
import com.b.b.p;

import java.io.IOException;

abstract class $AutoValue_Rendition extends $$AutoValue_Rendition {
    $AutoValue_Rendition(String format, int bitRate, int width, int height, String url) {
        super(format, bitRate, width, height, url);
    }

    public static h<Rendition> jsonAdapter(p moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends h<Rendition> {
        private final h<String> getFormatAdapter;
        private final h<Integer> getBitRateAdapter;
        private final h<Integer> getWidthAdapter;
        private final h<Integer> getHeightAdapter;
        private final h<String> getUrlAdapter;

        /**
         * The five field adapters are looked up once here and reused for every read and write
         * through this adapter.
         */
        public MoshiJsonAdapter(p moshi) {
            this.getFormatAdapter = moshi.a(String.class);
            this.getBitRateAdapter = moshi.a(Integer.TYPE);
            this.getWidthAdapter = moshi.a(Integer.TYPE);
            this.getHeightAdapter = moshi.a(Integer.TYPE);
            this.getUrlAdapter = moshi.a(String.class);
        }

        /**
         * Keys may arrive in any order. An unknown key goes to the default branch. When a key
         * repeats, the later value overwrites the earlier one.
         */
        @Override
        public Rendition fromJson(k reader) throws IOException {
            // initialize all values
            String format = null;
            // A key that is missing or null leaves these defaults: bitRate, width and height come
            // out as 0, and format and url as null.
            int bitRate = 0;
            int width = 0;
            int height = 0;
            String url = null;

            reader.e();
            while (reader.g()) {
                String id = reader.i();

                // This runs before the switch, so a null on any key, known or not, keeps the
                // default and never reaches a field adapter whose result is unboxed.
                if (reader.h() == k.b_2.NULL) {
                    reader.p();
                    continue;
                }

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
                        reader.p();
                }
            }
            reader.f();
            return new AutoValue_Rendition(format, bitRate, width, height, url);
        }

        /**
         * Null format and url are left out, but the three ints are always written. So a Rendition
         * read without a width writes back "width" as 0.
         */
        @Override
        public void toJson(m writer, Rendition object) throws IOException {
            writer.d();
            if (object.getFormat() != null) {
                writer.a("format");
                this.getFormatAdapter.toJson(writer, object.getFormat());
            }
            writer.a("bitRate");
            this.getBitRateAdapter.toJson(writer, Integer.valueOf(object.getBitRate()));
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
