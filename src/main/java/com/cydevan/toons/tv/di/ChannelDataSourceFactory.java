/*
 * Produces the ScheduleRepository by combining the history store with the combined channel
 * repository through AppModule.provideChannelDataSource. Both inputs come from DoubleCheck-wrapped
 * providers, and this factory is wrapped too. As a result, the player view, video activity, cast
 * player and recommendation injectors share one instance.
 */
package com.cydevan.toons.tv.di;

import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.data.local.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelDataSourceFactory implements Factory<ScheduleRepository> {
    private final AppModule module;

    private final Provider<HistoryRepository> preferenceStoreProvider;

    private final Provider<com.cydevan.toons.tv.data.ChannelRepository> repositoryProvider;

    public ChannelDataSourceFactory(
            AppModule module,
            Provider<HistoryRepository> preferenceStoreProvider,
            Provider<com.cydevan.toons.tv.data.ChannelRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ScheduleRepository get() {
        return channelDataSource();
    }

    /**
     * Each direct call creates a new ScheduleRepositoryImpl over the same two cached inputs. A
     * null result from the module throws a NullPointerException with the message below.
     */
    public ScheduleRepository channelDataSource() {
        return Preconditions.checkNotNull(
                module.provideChannelDataSource(
                        preferenceStoreProvider.get(), repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ScheduleRepository> create(
            AppModule module,
            Provider<HistoryRepository> preferenceStoreProvider,
            Provider<com.cydevan.toons.tv.data.ChannelRepository> repositoryProvider) {
        return new ChannelDataSourceFactory(module, preferenceStoreProvider, repositoryProvider);
    }
}
