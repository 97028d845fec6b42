/*
 * Hands out AppModule's application context. The component does not wrap this factory, so every
 * get() calls getApplicationContext() again, and checkNotNull turns a null result into a
 * NullPointerException.
 */
package com.cydevan.toons.tv.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return applicationContext();
    }

    public Context applicationContext() {
        return Preconditions.checkNotNull(
                module.applicationContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
