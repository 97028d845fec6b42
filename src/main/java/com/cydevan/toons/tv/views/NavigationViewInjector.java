package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ChannelRepository;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

/**
 * Sets the channel repository and the ads wrapper on NavigationView, with one b() call per field
 * per injection.
 */
public final class NavigationViewInjector implements b.a_2<NavigationView> {
    private final c.a.a_2<ChannelRepository> repositoryProvider;
    private final c.a.a_2<AdsServiceWrapper> adsModelProvider;

    public NavigationViewInjector(c.a.a_2<ChannelRepository> repositoryProvider,
            c.a.a_2<AdsServiceWrapper> adsModelProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
    }

    public static b.a_2<NavigationView> create(c.a.a_2<ChannelRepository> repositoryProvider,
            c.a.a_2<AdsServiceWrapper> adsModelProvider) {
        return new NavigationViewInjector(repositoryProvider, adsModelProvider);
    }

    @Override
    public void a(NavigationView instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.channelRepository = repositoryProvider.b();
            instance.adsServiceWrapper = adsModelProvider.b();
        }
    }
}
