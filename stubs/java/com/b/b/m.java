package com.b.b;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * com.squareup.moshi.JsonWriter under its shrunk name.
 */
public final class m {
    final JsonWriter writer;

    public m(JsonWriter writer) {
        this.writer = writer;
    }

    /** beginObject */
    public void d() throws IOException {
        writer.beginObject();
    }

    /** endObject */
    public void e() throws IOException {
        writer.endObject();
    }

    /** name */
    public void a(String name) throws IOException {
        writer.name(name);
    }
}
