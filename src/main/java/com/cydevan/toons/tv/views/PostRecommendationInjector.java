package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

/**
 * Sets the API client, the schedule repository and the ads wrapper on PostRecommendationActivity,
 * with one b() call per field per injection.
 */
public final class PostRecommendationInjector implements b.a_2<PostRecommendationActivity> {
    private final c.a.a_2<ChannelApiClient> apiClientProvider;
    private final c.a.a_2<ScheduleRepository> scheduleRepositoryProvider;
    private final c.a.a_2<AdsServiceWrapper> adsModelProvider;

    public PostRecommendationInjector(c.a.a_2<ChannelApiClient> apiClientProvider,
            c.a.a_2<ScheduleRepository> scheduleRepositoryProvider,
            c.a.a_2<AdsServiceWrapper> adsModelProvider) {
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert scheduleRepositoryProvider != null;
        this.scheduleRepositoryProvider = scheduleRepositoryProvider;
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
    }

    public static b.a_2<PostRecommendationActivity> create(c.a.a_2<ChannelApiClient> apiClientProvider,
            c.a.a_2<ScheduleRepository> scheduleRepositoryProvider,
            c.a.a_2<AdsServiceWrapper> adsModelProvider) {
        return new PostRecommendationInjector(apiClientProvider, scheduleRepositoryProvider, adsModelProvider);
    }

    @Override
    public void a(PostRecommendationActivity instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.channelApiClient = apiClientProvider.b();
            instance.channelRepository = scheduleRepositoryProvider.b();
            instance.playlistRepository = adsModelProvider.b();
        }
    }
}
