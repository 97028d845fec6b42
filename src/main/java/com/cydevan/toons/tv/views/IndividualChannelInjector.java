package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;

/**
 * Sets the channel repository on IndividualChannelFragment, with one provider b() call per
 * injection.
 */
public final class IndividualChannelInjector implements b.a_2<IndividualChannelFragment> {
    private final c.a.a_2<ChannelRepository> repositoryProvider;

    public IndividualChannelInjector(c.a.a_2<ChannelRepository> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static b.a_2<IndividualChannelFragment> create(c.a.a_2<ChannelRepository> repositoryProvider) {
        return new IndividualChannelInjector(repositoryProvider);
    }

    @Override
    public void a(IndividualChannelFragment instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mChannelRepository = repositoryProvider.b();
        }
    }
}
