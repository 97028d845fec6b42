package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.common.net.AccessTokenProvider;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;

import okhttp3.OkHttpClient;

/**
 * Each channelApiClient() call pulls fresh values from all four providers and builds a new OkHttp
 * client, disk cache and Retrofit service.
 */
public final class ChannelApiClientFactory implements b.a.b_2<ChannelApiClient> {
    private final AppModule module;

    private final c.a.a_2<Context> contextProvider;

    private final c.a.a_2<AccessTokenProvider> accessTokenProviderProvider;

    private final c.a.a_2<OkHttpClient.Builder> okHttpBuilderProvider;

    private final c.a.a_2<com.b.b.p> moshiProvider;

    /**
     * Parameter order matches provideChannelApiClient. The asserts run only when assertions are
     * enabled.
     */
    public ChannelApiClientFactory(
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
    public ChannelApiClient b() {
        return channelApiClient();
    }

    /**
     * Context, token provider, builder and Moshi are passed by position, so this order must stay
     * in step with provideChannelApiClient. The message states null is not allowed.
     */
    public ChannelApiClient channelApiClient() {
        return b.a.c_2.a(
                module.provideChannelApiClient(
                        contextProvider.b(),
                        accessTokenProviderProvider.b(),
                        okHttpBuilderProvider.b(),
                        moshiProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<ChannelApiClient> create(
            AppModule module,
            c.a.a_2<Context> contextProvider,
            c.a.a_2<AccessTokenProvider> accessTokenProviderProvider,
            c.a.a_2<OkHttpClient.Builder> okHttpBuilderProvider,
            c.a.a_2<com.b.b.p> moshiProvider) {
        return new ChannelApiClientFactory(
                module, contextProvider, accessTokenProviderProvider, okHttpBuilderProvider, moshiProvider);
    }
}
