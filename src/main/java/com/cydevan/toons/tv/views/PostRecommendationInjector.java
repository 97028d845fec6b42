/*
 * Dagger members injector for PostRecommendationActivity, holding three providers in a fixed
 * order: API client, schedule repository, ads wrapper. Each injectMembers call pulls one value
 * from each provider, in that order, and assigns them to the activity's package-visible fields.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.data.remote.ChannelApiClient;
import com.cydevan.toons.tv.model.AdsServiceWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the API client, the schedule repository and the ads wrapper on PostRecommendationActivity,
 * with one get() call per field per injection.
 */
public final class PostRecommendationInjector implements MembersInjector<PostRecommendationActivity> {
    private final Provider<ChannelApiClient> apiClientProvider;
    private final Provider<ScheduleRepository> scheduleRepositoryProvider;
    private final Provider<AdsServiceWrapper> adsModelProvider;

    public PostRecommendationInjector(Provider<ChannelApiClient> apiClientProvider,
            Provider<ScheduleRepository> scheduleRepositoryProvider,
            Provider<AdsServiceWrapper> adsModelProvider) {
        // These asserts only run when assertions are enabled in the VM. Without them, a null
        // provider is stored and surfaces as a NullPointerException during injection.
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert scheduleRepositoryProvider != null;
        this.scheduleRepositoryProvider = scheduleRepositoryProvider;
        assert adsModelProvider != null;
        this.adsModelProvider = adsModelProvider;
    }

    public static MembersInjector<PostRecommendationActivity> create(Provider<ChannelApiClient> apiClientProvider,
            Provider<ScheduleRepository> scheduleRepositoryProvider,
            Provider<AdsServiceWrapper> adsModelProvider) {
        return new PostRecommendationInjector(apiClientProvider, scheduleRepositoryProvider, adsModelProvider);
    }

    @Override
    public void injectMembers(PostRecommendationActivity instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are filled as the names stand: the schedule repository goes into
            // channelRepository and the ads wrapper into playlistRepository.
            instance.channelApiClient = apiClientProvider.get();
            instance.channelRepository = scheduleRepositoryProvider.get();
            instance.playlistRepository = adsModelProvider.get();
        }
    }
}
