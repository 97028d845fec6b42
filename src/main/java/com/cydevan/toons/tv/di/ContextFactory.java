package com.cydevan.toons.tv.di;

import android.content.Context;

/**
 * Yields the application context of the Context given to AppModule, not that Context itself. Every
 * Context in the component comes from this provider.
 */
public final class ContextFactory implements b.a.b_2<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context b() {
        return applicationContext();
    }

    public Context applicationContext() {
        return b.a.c_2.a(
                module.applicationContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
