package com.cydevan.toons.tv.di;

import com.cydevan.toons.tv.model.AdPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns a new ConfiguredAdPolicy with a fresh SessionConfig, since the component does
 * not wrap this factory.
 */
public final class SessionModelFactory implements Factory<AdPolicy> {
    private final AppModule module;

    public SessionModelFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AdPolicy get() {
        return sessionModel();
    }

    public AdPolicy sessionModel() {
        return Preconditions.checkNotNull(
                module.provideSessionModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdPolicy> create(AppModule module) {
        return new SessionModelFactory(module);
    }
}
