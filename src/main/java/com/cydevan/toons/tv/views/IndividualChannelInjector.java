/*
 * Field injector for IndividualChannelFragment. create wraps the provider, and each injectMembers
 * call assigns a channel repository from it to the fragment's mChannelRepository.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the channel repository on IndividualChannelFragment, with one provider get() call per
 * injection.
 */
public final class IndividualChannelInjector implements MembersInjector<IndividualChannelFragment> {
    private final Provider<ChannelRepository> repositoryProvider;

    public IndividualChannelInjector(Provider<ChannelRepository> repositoryProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails at the first
        // injection.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<IndividualChannelFragment> create(Provider<ChannelRepository> repositoryProvider) {
        return new IndividualChannelInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(IndividualChannelFragment instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() runs per injection, so whether fragments share a repository depends on the
            // provider's scope.
            instance.mChannelRepository = repositoryProvider.get();
        }
    }
}
