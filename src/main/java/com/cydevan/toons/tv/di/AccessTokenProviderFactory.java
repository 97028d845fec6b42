package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.common.net.AccessTokenProvider;

/**
 * The component does not wrap this factory, so each b() builds a new AccessTokenFetcher from the
 * current context.
 */
public final class AccessTokenProviderFactory implements b.a.b_2<AccessTokenProvider> {
    private final AppModule module;

    private final c.a.a_2<Context> contextProvider;

    /**
     * These asserts check arguments only when assertions are enabled.
     */
    public AccessTokenProviderFactory(AppModule module, c.a.a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AccessTokenProvider b() {
        return accessTokenProvider();
    }

    /**
     * The message passed with the result states that null is not allowed here.
     */
    public AccessTokenProvider accessTokenProvider() {
        return b.a.c_2.a(
                module.provideAccessTokenProvider(contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<AccessTokenProvider> create(
            AppModule module, c.a.a_2<Context> contextProvider) {
        return new AccessTokenProviderFactory(module, contextProvider);
    }
}
