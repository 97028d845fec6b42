package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;

/**
 * Sets mChannelRepository on BaseChannelFragment and its subclasses, with one provider b() call
 * per injection.
 */
public final class ChannelFragmentMembersInjector implements b.a_2<BaseChannelFragment> {
    private final c.a.a_2<ChannelRepository> repositoryProvider;

    public ChannelFragmentMembersInjector(c.a.a_2<ChannelRepository> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static b.a_2<BaseChannelFragment> create(c.a.a_2<ChannelRepository> repositoryProvider) {
        return new ChannelFragmentMembersInjector(repositoryProvider);
    }

    @Override
    public void a(BaseChannelFragment instance) {
        // A null target throws at once, with a message that names the cause.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mChannelRepository = this.repositoryProvider.b();
        }
    }
}
