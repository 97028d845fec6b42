package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.common.net.AccessTokenProvider;

import okhttp3.OkHttpClient;

/**
 * Yields the remote channel source, which provideRemoteSource builds as a ChannelApiClient. It
 * takes the same four inputs as ChannelApiClientFactory but produces a separate instance.
 */
public final class RemoteSourceFactory implements b.a.b_2<com.cydevan.toons.tv.data.remote.ChannelRepository> {
    private final AppModule module;

    private final c.a.a_2<Context> contextProvider;

    private final c.a.a_2<AccessTokenProvider> accessTokenProviderProvider;

    private final c.a.a_2<OkHttpClient.Builder> okHttpBuilderProvider;

    private final c.a.a_2<com.b.b.p> moshiProvider;

    public RemoteSourceFactory(
            AppModule module,
            c.a.a_2<Context> contextProvider,
            c.a.a_2<AccessTokenProvider> accessTokenProviderProvider,
            c.a.a_2<OkHttpClient.Builder> okHttpBuilderProvider,
            c.a.a_2<com.b.b.p> moshiProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert accessTokenProviderProvider != null;
        this.accessTokenProviderProvider = accessTokenProviderProvider;
        assert okHttpBuilderProvider != null;
        this.okHttpBuilderProvider = okHttpBuilderProvider;
        assert moshiProvider != null;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public com.cydevan.toons.tv.data.remote.ChannelRepository b() {
        return remoteSource();
    }

    /**
     * Each call builds a new OkHttp client and Retrofit service, adding a cache and interceptor to
     * whatever builder okHttpBuilderProvider returns. Argument order follows provideRemoteSource.
     */
    public com.cydevan.toons.tv.data.remote.ChannelRepository remoteSource() {
        return b.a.c_2.a(
                module.provideRemoteSource(
                        contextProvider.b(),
                        accessTokenProviderProvider.b(),
                        okHttpBuilderProvider.b(),
                        moshiProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<com.cydevan.toons.tv.data.remote.ChannelRepository> create(
            AppModule module,
            c.a.a_2<Context> contextProvider,
            c.a.a_2<AccessTokenProvider> accessTokenProviderProvider,
            c.a.a_2<OkHttpClient.Builder> okHttpBuilderProvider,
            c.a.a_2<com.b.b.p> moshiProvider) {
        return new RemoteSourceFactory(
                module, contextProvider, accessTokenProviderProvider, okHttpBuilderProvider, moshiProvider);
    }
}
