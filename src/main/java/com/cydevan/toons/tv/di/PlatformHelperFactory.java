/*
 * Builds CachePreferences from the application context through AppModule.providePlatformHelper.
 * Each call makes a new object, and the component's DoubleCheck wrapper turns it into one instance
 * shared by the local store factory and the video playback injector. The cache-control interceptor
 * calls the module directly and does not use this factory.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlatformHelperFactory implements Factory<CachePreferences> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public PlatformHelperFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public CachePreferences get() {
        return platformHelper();
    }

    public CachePreferences platformHelper() {
        return Preconditions.checkNotNull(
                module.providePlatformHelper(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CachePreferences> create(AppModule module, Provider<Context> contextProvider) {
        return new PlatformHelperFactory(module, contextProvider);
    }
}
