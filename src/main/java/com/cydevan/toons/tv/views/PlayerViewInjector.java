package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ScheduleRepository;

/**
 * Sets the schedule repository on PlayerView, with one provider b() call per injection.
 */
public final class PlayerViewInjector implements b.a_2<PlayerView> {
    private final c.a.a_2<ScheduleRepository> scheduleRepositoryProvider;

    public PlayerViewInjector(c.a.a_2<ScheduleRepository> scheduleRepositoryProvider) {
        assert scheduleRepositoryProvider != null;
        this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    }

    public static b.a_2<PlayerView> create(c.a.a_2<ScheduleRepository> scheduleRepositoryProvider) {
        return new PlayerViewInjector(scheduleRepositoryProvider);
    }

    @Override
    public void a(PlayerView instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.scheduleRepository = scheduleRepositoryProvider.b();
        }
    }
}
