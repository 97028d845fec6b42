package com.cydevan.toons.tv.di;

import com.cydevan.toons.tv.model.AdsServiceWrapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each adsModel() call builds a new AdsServiceWrapper around a new Ads. The component passes this
 * factory through DoubleCheck.provider.
 */
public final class AdsModelFactory implements Factory<AdsServiceWrapper> {
    private final AppModule module;

    public AdsModelFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AdsServiceWrapper get() {
        return adsModel();
    }

    public AdsServiceWrapper adsModel() {
        return Preconditions.checkNotNull(
                module.provideAdsModel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdsServiceWrapper> create(AppModule module) {
        return new AdsModelFactory(module);
    }
}
