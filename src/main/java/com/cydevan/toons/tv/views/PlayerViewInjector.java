/*
 * Dagger members injector for PlayerView, holding a single provider. create wraps it, and
 * injectMembers writes one provider value into the activity's package-visible field on every call.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.data.ScheduleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the schedule repository on PlayerView, with one provider get() call per injection.
 */
public final class PlayerViewInjector implements MembersInjector<PlayerView> {
    private final Provider<ScheduleRepository> scheduleRepositoryProvider;

    public PlayerViewInjector(Provider<ScheduleRepository> scheduleRepositoryProvider) {
        // This assert only fires when assertions are enabled. Otherwise a null provider fails at
        // the first injectMembers call.
        assert scheduleRepositoryProvider != null;
        this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    }

    public static MembersInjector<PlayerView> create(Provider<ScheduleRepository> scheduleRepositoryProvider) {
        return new PlayerViewInjector(scheduleRepositoryProvider);
    }

    @Override
    public void injectMembers(PlayerView instance) {
        // A null target throws at once, with a message that names the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection calls get() again rather than reusing an earlier result.
            instance.scheduleRepository = scheduleRepositoryProvider.get();
        }
    }
}
