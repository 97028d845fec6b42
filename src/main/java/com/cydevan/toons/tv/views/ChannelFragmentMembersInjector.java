/*
 * A Dagger members injector, built once through create with a provider and then called for each
 * fragment to inject. The fragment field is package-visible so this class can assign it directly.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mChannelRepository on BaseChannelFragment and its subclasses, with one provider get() call
 * per injection.
 */
public final class ChannelFragmentMembersInjector implements MembersInjector<BaseChannelFragment> {
    private final Provider<ChannelRepository> repositoryProvider;

    public ChannelFragmentMembersInjector(Provider<ChannelRepository> repositoryProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider surfaces at the
        // first injection.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<BaseChannelFragment> create(Provider<ChannelRepository> repositoryProvider) {
        return new ChannelFragmentMembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(BaseChannelFragment instance) {
        // A null fragment is rejected with NullPointerException before the provider is called.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mChannelRepository = this.repositoryProvider.get();
        }
    }
}
