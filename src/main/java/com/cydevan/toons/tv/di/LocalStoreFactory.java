/*
 * Creates the local ChannelRepository, a ChannelCache built from the context, the CachePreferences
 * and Moshi. In the component the last two are cached and this factory is also wrapped in
 * DoubleCheck, so the combined repository and the SessionTracker injector see one ChannelCache.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.data.local.ChannelRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalStoreFactory implements Factory<ChannelRepository> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<CachePreferences> platformHelperProvider;

    private final Provider<Moshi> moshiProvider;

    public LocalStoreFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<CachePreferences> platformHelperProvider,
            Provider<Moshi> moshiProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider fails later,
        // when localStore() calls get() on it.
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
    public ChannelRepository get() {
        return localStore();
    }

    /**
     * Each direct call resolves the three providers in argument order and builds a new
     * ChannelCache. Only the component's wrapper makes it a single instance.
     */
    public ChannelRepository localStore() {
        return Preconditions.checkNotNull(
                module.provideLocalStore(
                        contextProvider.get(), platformHelperProvider.get(), moshiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelRepository> create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<CachePreferences> platformHelperProvider,
            Provider<Moshi> moshiProvider) {
        return new LocalStoreFactory(module, contextProvider, platformHelperProvider, moshiProvider);
    }
}
