package com.cydevan.toons.tv.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each call runs provideMoshi and builds a new Moshi. That type feeds the local store, the
 * remote source and the API client.
 */
public final class MoshiFactory implements Factory<Moshi> {
    private final AppModule module;

    public MoshiFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Moshi get() {
        return moshi();
    }

    public Moshi moshi() {
        return Preconditions.checkNotNull(
                module.provideMoshi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Moshi> create(AppModule module) {
        return new MoshiFactory(module);
    }
}
