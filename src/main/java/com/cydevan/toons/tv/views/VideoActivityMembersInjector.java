/*
 * Dagger members injector for VideoActivity. create wraps a ScheduleRepository provider, and each
 * injectMembers call assigns the provider's result after rejecting a null activity.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ScheduleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets VideoActivity's package-visible channelRepository field from the provider, with one get()
 * call per injection.
 */
public final class VideoActivityMembersInjector implements MembersInjector<VideoActivity> {
    private final Provider<ScheduleRepository> videoRepositoryProvider;

    public VideoActivityMembersInjector(Provider<ScheduleRepository> videoRepositoryProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider passes construction
        // and fails at injection.
        assert videoRepositoryProvider != null;
        this.videoRepositoryProvider = videoRepositoryProvider;
    }

    public static MembersInjector<VideoActivity> create(Provider<ScheduleRepository> videoRepositoryProvider) {
        return new VideoActivityMembersInjector(videoRepositoryProvider);
    }

    @Override
    public void injectMembers(VideoActivity instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.channelRepository = this.videoRepositoryProvider.get();
        }
    }
}
