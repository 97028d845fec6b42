/*
 * Dagger members injector for NavigationView. The component builds it through create with two
 * providers. Each injectMembers call pulls one value from each provider and writes it straight
 * into the view's package-visible fields.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the channel repository and the ads wrapper on NavigationView, with one get() call per field
 * per injection.
 */
public final class NavigationViewInjector implements MembersInjector<NavigationView> {
    private final Provider<ChannelRepository> repositoryProvider;
    private final Provider<AdsServiceWrapper> adsModelProvider;

    public NavigationViewInjector(Provider<ChannelRepository> repositoryProvider,
            Provider<AdsServiceWrapper> adsModelProvider) {
        // These asserts run only when the VM has assertions enabled. Otherwise a null provider is
        // accepted here and fails with a NullPointerException at the first injectMembers call.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
    }

    public static MembersInjector<NavigationView> create(Provider<ChannelRepository> repositoryProvider,
            Provider<AdsServiceWrapper> adsModelProvider) {
        return new NavigationViewInjector(repositoryProvider, adsModelProvider);
    }

    @Override
    public void injectMembers(NavigationView instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // A fresh get() call happens on every injection, and the repository is set before the
            // ads wrapper is requested.
            instance.channelRepository = repositoryProvider.get();
            instance.adsServiceWrapper = adsModelProvider.get();
        }
    }
}
