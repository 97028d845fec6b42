/*
 * Supplies the AccessTokenProvider that the remote source and API client factories need. It passes
 * the context from contextProvider to AppModule.provideAccessTokenProvider. get() and
 * accessTokenProvider() do the same work, and create() is the static entry point the component
 * uses.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.common.net.AccessTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The component does not wrap this factory, so each get() builds a new AccessTokenFetcher from the
 * current context.
 */
public final class AccessTokenProviderFactory implements Factory<AccessTokenProvider> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AccessTokenProviderFactory(AppModule module, Provider<Context> contextProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored and fails later with a NullPointerException inside accessTokenProvider().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AccessTokenProvider get() {
        return accessTokenProvider();
    }

    public AccessTokenProvider accessTokenProvider() {
        return Preconditions.checkNotNull(
                module.provideAccessTokenProvider(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccessTokenProvider> create(
            AppModule module, Provider<Context> contextProvider) {
        return new AccessTokenProviderFactory(module, contextProvider);
    }
}
