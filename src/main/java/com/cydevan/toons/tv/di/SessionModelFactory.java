package com.cydevan.toons.tv.di;

import com.cydevan.toons.tv.model.AdPolicy;

/**
 * Each b() returns a new ConfiguredAdPolicy with a fresh SessionConfig, since the component does
 * not wrap this factory.
 */
public final class SessionModelFactory implements b.a.b_2<AdPolicy> {
    private final AppModule module;

    public SessionModelFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AdPolicy b() {
        return sessionModel();
    }

    public AdPolicy sessionModel() {
        return b.a.c_2.a(
                module.provideSessionModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<AdPolicy> create(AppModule module) {
        return new SessionModelFactory(module);
    }
}
