package com.cydevan.toons.tv.di;

/**
 * Each call runs provideMoshi and builds a new com.b.b.p. That type feeds the local store, the
 * remote source and the API client.
 */
public final class MoshiFactory implements b.a.b_2<com.b.b.p> {
    private final AppModule module;

    public MoshiFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public com.b.b.p b() {
        return moshi();
    }

    public com.b.b.p moshi() {
        return b.a.c_2.a(
                module.provideMoshi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<com.b.b.p> create(AppModule module) {
        return new MoshiFactory(module);
    }
}
