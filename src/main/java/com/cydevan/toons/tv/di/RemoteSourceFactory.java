/*
 * Provides the remote ChannelRepository that feeds the combined repository.
 * AppModule.provideRemoteSource forwards to provideChannelApiClient, so each call builds a full
 * ChannelApiClient with a new OkHttp client, disk cache and Retrofit service from the resolved
 * context, token provider, OkHttp builder and Moshi. The component wraps this factory in
 * DoubleCheck, so that build happens once, separately from the client that channelApiClient()
 * returns.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.common.net.AccessTokenProvider;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteSourceFactory implements Factory<com.cydevan.toons.tv.data.remote.ChannelRepository> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<AccessTokenProvider> accessTokenProviderProvider;

    private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

    private final Provider<Moshi> moshiProvider;

    public RemoteSourceFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AccessTokenProvider> accessTokenProviderProvider,
            Provider<OkHttpClient.Builder> okHttpBuilderProvider,
            Provider<Moshi> moshiProvider) {
        // Assertions run only when they are enabled. Otherwise a null provider is stored and
        // surfaces as a NullPointerException in remoteSource().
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
    public com.cydevan.toons.tv.data.remote.ChannelRepository get() {
        return remoteSource();
    }

    /**
     * Providers are resolved in argument order on every call. The token provider is not wrapped in
     * the component, so each call here also gets a new AccessTokenFetcher.
     */
    public com.cydevan.toons.tv.data.remote.ChannelRepository remoteSource() {
        return Preconditions.checkNotNull(
                module.provideRemoteSource(
                        contextProvider.get(),
                        accessTokenProviderProvider.get(),
                        okHttpBuilderProvider.get(),
                        moshiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<com.cydevan.toons.tv.data.remote.ChannelRepository> create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AccessTokenProvider> accessTokenProviderProvider,
            Provider<OkHttpClient.Builder> okHttpBuilderProvider,
            Provider<Moshi> moshiProvider) {
        return new RemoteSourceFactory(
                module, contextProvider, accessTokenProviderProvider, okHttpBuilderProvider, moshiProvider);
    }
}
