package com.cydevan.toons.tv.di;

import com.cydevan.toons.tv.model.AdsServiceWrapper;

/**
 * Each adsModel() call builds a new AdsServiceWrapper around a new Ads. The component passes this
 * factory through b.a.a_2.a.
 */
public final class AdsModelFactory implements b.a.b_2<AdsServiceWrapper> {
    private final AppModule module;

    public AdsModelFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AdsServiceWrapper b() {
        return adsModel();
    }

    public AdsServiceWrapper adsModel() {
        return b.a.c_2.a(
                module.provideAdsModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<AdsServiceWrapper> create(AppModule module) {
        return new AdsModelFactory(module);
    }
}
