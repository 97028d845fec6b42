package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

/**
 * Sets the ads wrapper and the channel repository on ChannelsFragment2, with one b() call per field
 * per injection.
 */
public final class PlaybackViewInjector implements b.a_2<ChannelsFragment2> {
    private final c.a.a_2<AdsServiceWrapper> adsModelProvider;
    private final c.a.a_2<ChannelRepository> repositoryProvider;

    public PlaybackViewInjector(c.a.a_2<AdsServiceWrapper> adsModelProvider,
            c.a.a_2<ChannelRepository> repositoryProvider) {
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static b.a_2<ChannelsFragment2> create(c.a.a_2<AdsServiceWrapper> adsModelProvider,
            c.a.a_2<ChannelRepository> repositoryProvider) {
        return new PlaybackViewInjector(adsModelProvider, repositoryProvider);
    }

    @Override
    public void a(ChannelsFragment2 instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.selectionModel = adsModelProvider.b();
            instance.channelRepository = repositoryProvider.b();
        }
    }
}
