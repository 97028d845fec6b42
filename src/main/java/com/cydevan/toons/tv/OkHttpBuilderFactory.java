package com.cydevan.toons.tv;

import okhttp3.OkHttpClient;

/**
 * The component does not wrap this factory, so each b() returns a new builder from the module.
 */
public final class OkHttpBuilderFactory implements b.a.b_2<OkHttpClient.Builder> {
    private final HttpClientModule module;

    public OkHttpBuilderFactory(HttpClientModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OkHttpClient.Builder b() {
        return okHttpClientBuilder();
    }

    public OkHttpClient.Builder okHttpClientBuilder() {
        return b.a.c_2.a(
                module.provideOkHttpClientBuilder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<OkHttpClient.Builder> create(HttpClientModule module) {
        return new OkHttpBuilderFactory(module);
    }
}
