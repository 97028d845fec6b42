/*
 * Dagger factory that asks HttpClientModule for a builder on every get() and rejects a null
 * result, so callers always receive a new non-null builder.
 */
package com.cydevan.toons.tv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * The component does not wrap this factory, so each get() returns a new builder from the module.
 */
public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final HttpClientModule module;

    public OkHttpBuilderFactory(HttpClientModule module) {
        // Checked only when assertions are enabled; otherwise a null module is stored and fails on
        // the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public OkHttpClient.Builder get() {
        return okHttpClientBuilder();
    }

    public OkHttpClient.Builder okHttpClientBuilder() {
        // checkNotNull throws a NullPointerException carrying this message if the module returns
        // null.
        return Preconditions.checkNotNull(
                module.provideOkHttpClientBuilder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient.Builder> create(HttpClientModule module) {
        return new OkHttpBuilderFactory(module);
    }
}
