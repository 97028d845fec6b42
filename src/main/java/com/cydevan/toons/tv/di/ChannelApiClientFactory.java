/*
 * Builds the ChannelApiClient that the component returns from channelApiClient() and gives to the
 * post-recommendation injector. Each call resolves the four providers in argument order and passes
 * the results to AppModule.provideChannelApiClient, which builds a new OkHttp client and Retrofit
 * service. The component wraps this factory in DoubleCheck, so when reached through the component
 * the client is built only once.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.common.net.AccessTokenProvider;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ChannelApiClientFactory implements Factory<ChannelApiClient> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<AccessTokenProvider> accessTokenProviderProvider;

    private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

    private final Provider<Moshi> moshiProvider;

    public ChannelApiClientFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AccessTokenProvider> accessTokenProviderProvider,
            Provider<OkHttpClient.Builder> okHttpBuilderProvider,
            Provider<Moshi> moshiProvider) {
        // Assertions run only when they are enabled. Otherwise a null provider is stored and
        // appears as a NullPointerException in channelApiClient().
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
    public ChannelApiClient get() {
        return channelApiClient();
    }

    /**
     * Calling this method directly skips the component's DoubleCheck wrapper and builds another
     * client and disk cache. The token provider is also new on each call, because its provider is
     * not wrapped.
     */
    public ChannelApiClient channelApiClient() {
        return Preconditions.checkNotNull(
                module.provideChannelApiClient(
                        contextProvider.get(),
                        accessTokenProviderProvider.get(),
                        okHttpBuilderProvider.get(),
                        moshiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelApiClient> create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AccessTokenProvider> accessTokenProviderProvider,
            Provider<OkHttpClient.Builder> okHttpBuilderProvider,
            Provider<Moshi> moshiProvider) {
        return new ChannelApiClientFactory(
                module, contextProvider, accessTokenProviderProvider, okHttpBuilderProvider, moshiProvider);
    }
}
