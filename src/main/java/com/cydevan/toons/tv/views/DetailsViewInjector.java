package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ScheduleRepository;

/**
 * Sets the schedule repository on CastVideoPlayer, with one provider b() call per injection.
 */
public final class DetailsViewInjector implements b.a_2<CastVideoPlayer> {
    private final c.a.a_2<ScheduleRepository> scheduleRepositoryProvider;

    public DetailsViewInjector(c.a.a_2<ScheduleRepository> scheduleRepositoryProvider) {
        assert scheduleRepositoryProvider != null;
        this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    }

    public static b.a_2<CastVideoPlayer> create(c.a.a_2<ScheduleRepository> scheduleRepositoryProvider) {
        return new DetailsViewInjector(scheduleRepositoryProvider);
    }

    @Override
    public void a(CastVideoPlayer instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.scheduleRepository = scheduleRepositoryProvider.b();
        }
    }
}
