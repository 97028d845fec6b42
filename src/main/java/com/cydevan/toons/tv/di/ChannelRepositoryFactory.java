/*
 * Supplies the combined channel repository built from the local cache and the remote source, which
 * the channel fragment, navigation, ChannelsFragment2, individual channel and schedule consumers
 * depend on. Each call resolves the local store, remote source and context, and
 * AppModule.provideRepository reads layout resources and the screen size before building
 * ChannelRepositoryImpl. The component wraps this factory in DoubleCheck, so those measurements
 * are taken once for the life of the component.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelRepositoryFactory implements Factory<com.cydevan.toons.tv.data.ChannelRepository> {
    private final AppModule module;

    private final Provider<com.cydevan.toons.tv.data.local.ChannelRepository> localStoreProvider;

    private final Provider<com.cydevan.toons.tv.data.remote.ChannelRepository> remoteSourceProvider;

    private final Provider<Context> contextProvider;

    public ChannelRepositoryFactory(
            AppModule module,
            Provider<com.cydevan.toons.tv.data.local.ChannelRepository> localStoreProvider,
            Provider<com.cydevan.toons.tv.data.remote.ChannelRepository> remoteSourceProvider,
            Provider<Context> contextProvider) {
        // With assertions disabled these checks do nothing, so a null provider fails only when
        // repository() calls get() on it.
        assert module != null;
        this.module = module;
        assert localStoreProvider != null;
        this.localStoreProvider = localStoreProvider;
        assert remoteSourceProvider != null;
        this.remoteSourceProvider = remoteSourceProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.cydevan.toons.tv.data.ChannelRepository get() {
        return repository();
    }

    public com.cydevan.toons.tv.data.ChannelRepository repository() {
        return Preconditions.checkNotNull(
                module.provideRepository(
                        localStoreProvider.get(), remoteSourceProvider.get(), contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<com.cydevan.toons.tv.data.ChannelRepository> create(
            AppModule module,
            Provider<com.cydevan.toons.tv.data.local.ChannelRepository> localStoreProvider,
            Provider<com.cydevan.toons.tv.data.remote.ChannelRepository> remoteSourceProvider,
            Provider<Context> contextProvider) {
        return new ChannelRepositoryFactory(
                module, localStoreProvider, remoteSourceProvider, contextProvider);
    }
}
