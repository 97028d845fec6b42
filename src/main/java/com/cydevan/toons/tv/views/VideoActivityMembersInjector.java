package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ScheduleRepository;

/**
 * Sets VideoActivity's package-visible channelRepository field from the provider, with one b()
 * call per injection.
 */
public final class VideoActivityMembersInjector implements b.a_2<VideoActivity> {
    private final c.a.a_2<ScheduleRepository> videoRepositoryProvider;

    public VideoActivityMembersInjector(c.a.a_2<ScheduleRepository> videoRepositoryProvider) {
        assert videoRepositoryProvider != null;
        this.videoRepositoryProvider = videoRepositoryProvider;
    }

    public static b.a_2<VideoActivity> create(c.a.a_2<ScheduleRepository> videoRepositoryProvider) {
        return new VideoActivityMembersInjector(videoRepositoryProvider);
    }

    @Override
    public void a(VideoActivity instance) {
        // A null target throws at once, with a message that names the cause.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.channelRepository = this.videoRepositoryProvider.b();
        }
    }
}
