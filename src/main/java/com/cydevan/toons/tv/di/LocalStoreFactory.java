package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.data.local.ChannelRepository;

/**
 * Produces the local ChannelCache. It depends on CachePreferences and the moshi provider, so
 * DaggerAppComponent.initialize must build both first.
 */
public final class LocalStoreFactory implements b.a.b_2<ChannelRepository> {
    private final AppModule module;

    private final c.a.a_2<Context> contextProvider;

    private final c.a.a_2<CachePreferences> platformHelperProvider;

    private final c.a.a_2<com.b.b.p> moshiProvider;

    public LocalStoreFactory(
            AppModule module,
            c.a.a_2<Context> contextProvider,
            c.a.a_2<CachePreferences> platformHelperProvider,
            c.a.a_2<com.b.b.p> moshiProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert platformHelperProvider != null;
        this.platformHelperProvider = platformHelperProvider;
        assert moshiProvider != null;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public ChannelRepository b() {
        return localStore();
    }

    /**
     * Each call makes a new ChannelCache from freshly provided context, cache preferences and
     * moshi value. The message states null is not allowed.
     */
    public ChannelRepository localStore() {
        return b.a.c_2.a(
                module.provideLocalStore(
                        contextProvider.b(), platformHelperProvider.b(), moshiProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<ChannelRepository> create(
            AppModule module,
            c.a.a_2<Context> contextProvider,
            c.a.a_2<CachePreferences> platformHelperProvider,
            c.a.a_2<com.b.b.p> moshiProvider) {
        return new LocalStoreFactory(module, contextProvider, platformHelperProvider, moshiProvider);
    }
}
