package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.data.local.HistoryRepository;
import com.cydevan.toons.tv.model.AdPolicy;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

/**
 * Each provider's generic type, not its parameter name, decides which field it fills.
 */
public final class VideoPlaybackMembersInjector implements b.a_2<VideoPlaybackFragment> {
    private final c.a.a_2<AdsServiceWrapper> videoModelProvider;
    private final c.a.a_2<AdPolicy> playerModelProvider;
    private final c.a.a_2<CachePreferences> trackerProvider;
    private final c.a.a_2<HistoryRepository> repositoryProvider;

    public VideoPlaybackMembersInjector(c.a.a_2<AdsServiceWrapper> videoModelProvider,
                                        c.a.a_2<AdPolicy> playerModelProvider,
                                        c.a.a_2<CachePreferences> trackerProvider,
                                        c.a.a_2<HistoryRepository> repositoryProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider throws
        // later, inside a().
        assert videoModelProvider != null;
        this.videoModelProvider = videoModelProvider;
        assert playerModelProvider != null;
        this.playerModelProvider = playerModelProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static b.a_2<VideoPlaybackFragment> create(c.a.a_2<AdsServiceWrapper> videoModelProvider,
                                                      c.a.a_2<AdPolicy> playerModelProvider,
                                                      c.a.a_2<CachePreferences> trackerProvider,
                                                      c.a.a_2<HistoryRepository> repositoryProvider) {
        return new VideoPlaybackMembersInjector(videoModelProvider,
                playerModelProvider,
                trackerProvider,
                repositoryProvider);
    }

    @Override
    public void a(VideoPlaybackFragment instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // b() is called once per field on every injection. Whether the same object comes back
            // depends on the provider.
            instance.playlistRepository = videoModelProvider.b();
            instance.userRepository = playerModelProvider.b();
            instance.trackingRepository = trackerProvider.b();
            instance.watchHistoryRepository = repositoryProvider.b();
        }
    }
}
