package com.b.b;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * com.squareup.moshi.JsonAdapter under its shrunk name. Subclasses read and write through the
 * wrapped reader and writer; real() hands the adapter to Moshi.
 */
public abstract class h<T> {
    private JsonAdapter<T> real;

    /**
     * JsonAdapter.Factory under its shrunk name.
     */
    public interface a_2 {
        h<?> create(Type type, Set<? extends Annotation> annotations, p moshi);
    }

    public abstract T fromJson(k reader) throws IOException;

    public abstract void toJson(m writer, T value) throws IOException;

    public final T fromJson(okio.BufferedSource source) throws IOException {
        return fromJson(new k(JsonReader.of(source)));
    }

    public final void toJson(okio.BufferedSink sink, T value) throws IOException {
        toJson(new m(JsonWriter.of(sink)), value);
    }

    static <T> h<T> of(JsonAdapter<T> adapter) {
        h<T> wrapper = new h<T>() {
            @Override
            public T fromJson(k reader) throws IOException {
                return adapter.fromJson(reader.reader);
            }

            @Override
            public void toJson(m writer, T value) throws IOException {
                adapter.toJson(writer.writer, value);
            }
        };
        wrapper.real = adapter;
        return wrapper;
    }

    final JsonAdapter<T> real() {
        if (real == null) {
            real = new JsonAdapter<T>() {
                @Override
                public T fromJson(JsonReader reader) throws IOException {
                    return h.this.fromJson(new k(reader));
                }

                @Override
                public void toJson(JsonWriter writer, T value) throws IOException {
                    h.this.toJson(new m(writer), value);
                }
            };
        }
        return real;
    }

    static JsonAdapter.Factory real(a_2 factory) {
        return (Type type, Set<? extends Annotation> annotations, Moshi moshi) -> {
            h<?> adapter = factory.create(type, annotations, new p(moshi));
            return adapter == null ? null : adapter.real();
        };
    }
}
