package com.cydevan.toons.tv.di;

import android.content.Context;

/**
 * Builds the combined channel repository from the local store and the remote source. The three
 * ChannelRepository types here differ only by package.
 */
public final class ChannelRepositoryFactory implements b.a.b_2<com.cydevan.toons.tv.data.ChannelRepository> {
    private final AppModule module;

    private final c.a.a_2<com.cydevan.toons.tv.data.local.ChannelRepository> localStoreProvider;

    private final c.a.a_2<com.cydevan.toons.tv.data.remote.ChannelRepository> remoteSourceProvider;

    private final c.a.a_2<Context> contextProvider;

    public ChannelRepositoryFactory(
            AppModule module,
            c.a.a_2<com.cydevan.toons.tv.data.local.ChannelRepository> localStoreProvider,
            c.a.a_2<com.cydevan.toons.tv.data.remote.ChannelRepository> remoteSourceProvider,
            c.a.a_2<Context> contextProvider) {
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
    public com.cydevan.toons.tv.data.ChannelRepository b() {
        return repository();
    }

    /**
     * Reads dimensions and display metrics at call time, so the screen size is whatever the
     * display reports when this runs. The message states null is not allowed.
     */
    public com.cydevan.toons.tv.data.ChannelRepository repository() {
        return b.a.c_2.a(
                module.provideRepository(
                        localStoreProvider.b(), remoteSourceProvider.b(), contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<com.cydevan.toons.tv.data.ChannelRepository> create(
            AppModule module,
            c.a.a_2<com.cydevan.toons.tv.data.local.ChannelRepository> localStoreProvider,
            c.a.a_2<com.cydevan.toons.tv.data.remote.ChannelRepository> remoteSourceProvider,
            c.a.a_2<Context> contextProvider) {
        return new ChannelRepositoryFactory(
                module, localStoreProvider, remoteSourceProvider, contextProvider);
    }
}
