/*
 * Dagger members injector for ChannelsFragment2. create and the constructor take the ads provider
 * first, then the repository provider. Each injectMembers call asks each provider once and assigns
 * the results to the fragment's package-visible fields.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the ads wrapper and the channel repository on ChannelsFragment2, with one get() call per
 * field per injection.
 */
public final class PlaybackViewInjector implements MembersInjector<ChannelsFragment2> {
    private final Provider<AdsServiceWrapper> adsModelProvider;
    private final Provider<ChannelRepository> repositoryProvider;

    public PlaybackViewInjector(Provider<AdsServiceWrapper> adsModelProvider,
            Provider<ChannelRepository> repositoryProvider) {
        // These asserts only run when the VM has assertions enabled. Without them, a null provider
        // is stored and only fails later, inside injectMembers.
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<ChannelsFragment2> create(Provider<AdsServiceWrapper> adsModelProvider,
            Provider<ChannelRepository> repositoryProvider) {
        return new PlaybackViewInjector(adsModelProvider, repositoryProvider);
    }

    @Override
    public void injectMembers(ChannelsFragment2 instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // selectionModel receives the ads wrapper, as the field names stand. The two get()
            // calls run in constructor argument order.
            instance.selectionModel = adsModelProvider.get();
            instance.channelRepository = repositoryProvider.get();
        }
    }
}
