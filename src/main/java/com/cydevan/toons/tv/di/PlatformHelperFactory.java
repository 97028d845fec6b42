package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;

/**
 * Each call builds a new CachePreferences. The cache-control interceptor calls
 * providePlatformHelper directly, so it does not use the instance from this factory.
 */
public final class PlatformHelperFactory implements b.a.b_2<CachePreferences> {
    private final AppModule module;

    private final c.a.a_2<Context> contextProvider;

    public PlatformHelperFactory(AppModule module, c.a.a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public CachePreferences b() {
        return platformHelper();
    }

    public CachePreferences platformHelper() {
        return b.a.c_2.a(
                module.providePlatformHelper(contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<CachePreferences> create(AppModule module, c.a.a_2<Context> contextProvider) {
        return new PlatformHelperFactory(module, contextProvider);
    }
}
