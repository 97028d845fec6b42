/*
 * Each call returns a fresh, unconfigured OkHttpClient.Builder, so settings one caller adds never
 * reach another caller's builder.
 */
package com.cydevan.toons.tv;

import okhttp3.OkHttpClient;

/**
 * Gives the graph its OkHttp builder. AppModule adds a cache and an interceptor to the builder it
 * receives, so each call hands out a new one.
 */
public class HttpClientModule {

    public OkHttpClient.Builder provideOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }
}
