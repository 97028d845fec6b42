package com.b.b;

import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;

/**
 * com.squareup.moshi.Moshi under its shrunk name.
 */
public final class p {
    private final Moshi moshi;

    p(Moshi moshi) {
        this.moshi = moshi;
    }

    /** adapter(Class) */
    public <T> h<T> a(Class<T> type) {
        return h.of(moshi.adapter(type));
    }

    /** adapter(Type) */
    public <T> h<T> a(Type type) {
        return h.of(moshi.adapter(type));
    }

    /**
     * Moshi.Builder under its shrunk name.
     */
    public static final class a_2 {
        private final Moshi.Builder builder = new Moshi.Builder();

        /** add(JsonAdapter.Factory) */
        public a_2 a(h.a_2 factory) {
            builder.add(h.real(factory));
            return this;
        }

        /** build */
        public p a() {
            return new p(builder.build());
        }
    }
}
