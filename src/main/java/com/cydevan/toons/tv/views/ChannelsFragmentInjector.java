package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.AdsServiceWrapper;

/**
 * Sets the ads wrapper on ChannelsFragment, with one provider b() call per injection.
 */
public final class ChannelsFragmentInjector implements b.a_2<ChannelsFragment> {
    private final c.a.a_2<AdsServiceWrapper> adsModelProvider;

    public ChannelsFragmentInjector(c.a.a_2<AdsServiceWrapper> adsModelProvider) {
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
    }

    public static b.a_2<ChannelsFragment> create(c.a.a_2<AdsServiceWrapper> adsModelProvider) {
        return new ChannelsFragmentInjector(adsModelProvider);
    }

    @Override
    public void a(ChannelsFragment instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.adsServiceWrapper = adsModelProvider.b();
        }
    }
}
