/*
 * Dagger members injector for VideoPlaybackFragment. It holds four providers, set together through
 * create or the constructor. On each injection it copies one result from each provider into the
 * matching field: AdsServiceWrapper into playlistRepository, AdPolicy into userRepository,
 * CachePreferences into trackingRepository and HistoryRepository into watchHistoryRepository.
 * Those fragment fields must stay visible in this package for the assignments to compile.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.cydevan.toons.tv.data.local.HistoryRepository;
import com.cydevan.toons.tv.model.AdPolicy;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlaybackMembersInjector implements MembersInjector<VideoPlaybackFragment> {
    private final Provider<AdsServiceWrapper> videoModelProvider;
    private final Provider<AdPolicy> playerModelProvider;
    private final Provider<CachePreferences> trackerProvider;
    private final Provider<HistoryRepository> repositoryProvider;

    public VideoPlaybackMembersInjector(Provider<AdsServiceWrapper> videoModelProvider,
                                        Provider<AdPolicy> playerModelProvider,
                                        Provider<CachePreferences> trackerProvider,
                                        Provider<HistoryRepository> repositoryProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider throws
        // later, inside injectMembers().
        assert videoModelProvider != null;
        this.videoModelProvider = videoModelProvider;
        assert playerModelProvider != null;
        this.playerModelProvider = playerModelProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Arguments are passed through in the same order. Since all four provider types differ, a call
     * with providers in the wrong order does not compile.
     */
    public static MembersInjector<VideoPlaybackFragment> create(Provider<AdsServiceWrapper> videoModelProvider,
                                                      Provider<AdPolicy> playerModelProvider,
                                                      Provider<CachePreferences> trackerProvider,
                                                      Provider<HistoryRepository> repositoryProvider) {
        return new VideoPlaybackMembersInjector(videoModelProvider,
                playerModelProvider,
                trackerProvider,
                repositoryProvider);
    }

    @Override
    public void injectMembers(VideoPlaybackFragment instance) {
        // A null fragment is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called once per field on every injection. Whether the same object comes back
            // depends on the provider.
            instance.playlistRepository = videoModelProvider.get();
            instance.userRepository = playerModelProvider.get();
            instance.trackingRepository = trackerProvider.get();
            instance.watchHistoryRepository = repositoryProvider.get();
        }
    }
}
