package com.b.b;

import com.squareup.moshi.JsonReader;

import java.io.IOException;

/**
 * com.squareup.moshi.JsonReader under its shrunk name.
 */
public final class k {
    final JsonReader reader;

    public k(JsonReader reader) {
        this.reader = reader;
    }

    /**
     * JsonReader.Token under its shrunk name.
     */
    public enum b_2 {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    /** beginObject */
    public void e() throws IOException {
        reader.beginObject();
    }

    /** endObject */
    public void f() throws IOException {
        reader.endObject();
    }

    /** hasNext */
    public boolean g() throws IOException {
        return reader.hasNext();
    }

    /** peek */
    public b_2 h() throws IOException {
        return b_2.valueOf(reader.peek().name());
    }

    /** nextName */
    public String i() throws IOException {
        return reader.nextName();
    }

    /** skipValue */
    public void p() throws IOException {
        reader.skipValue();
    }
}
