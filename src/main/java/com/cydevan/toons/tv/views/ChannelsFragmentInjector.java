/*
 * Field injector for ChannelsFragment. create wraps the provider, and each injectMembers call
 * assigns the provider's current ads wrapper to the fragment's package-private field.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.AdsServiceWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the ads wrapper on ChannelsFragment, with one provider get() call per injection.
 */
public final class ChannelsFragmentInjector implements MembersInjector<ChannelsFragment> {
    private final Provider<AdsServiceWrapper> adsModelProvider;

    public ChannelsFragmentInjector(Provider<AdsServiceWrapper> adsModelProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails at the first
        // injection.
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
    }

    public static MembersInjector<ChannelsFragment> create(Provider<AdsServiceWrapper> adsModelProvider) {
        return new ChannelsFragmentInjector(adsModelProvider);
    }

    @Override
    public void injectMembers(ChannelsFragment instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so whether fragments share one wrapper depends
            // on the provider, not on this class.
            instance.adsServiceWrapper = adsModelProvider.get();
        }
    }
}
