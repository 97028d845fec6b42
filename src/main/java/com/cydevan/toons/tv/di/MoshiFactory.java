package com.cydevan.toons.tv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each call runs provideMoshi and builds a new com.b.b.p. That type feeds the local store, the
 * remote source and the API client.
 */
public final class MoshiFactory implements Factory<com.b.b.p> {
    private final AppModule module;

    public MoshiFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public com.b.b.p get() {
        return moshi();
    }

    public com.b.b.p moshi() {
        return Preconditions.checkNotNull(
                module.provideMoshi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<com.b.b.p> create(AppModule module) {
        return new MoshiFactory(module);
    }
}
