package com.cydevan.toons.tv.di;

import com.cydevan.toons.tv.data.ScheduleRepository;
import com.cydevan.toons.tv.data.local.HistoryRepository;

/**
 * Builds the ScheduleRepository from history and the combined channel repository. Both providers
 * must exist first, which is why initialize creates this one after preferenceStoreProvider and
 * repositoryProvider.
 */
public final class ChannelDataSourceFactory implements b.a.b_2<ScheduleRepository> {
    private final AppModule module;

    private final c.a.a_2<HistoryRepository> preferenceStoreProvider;

    private final c.a.a_2<com.cydevan.toons.tv.data.ChannelRepository> repositoryProvider;

    public ChannelDataSourceFactory(
            AppModule module,
            c.a.a_2<HistoryRepository> preferenceStoreProvider,
            c.a.a_2<com.cydevan.toons.tv.data.ChannelRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ScheduleRepository b() {
        return channelDataSource();
    }

    /**
     * History comes first and the channel repository second, matching provideChannelDataSource.
     * The message states null is not allowed.
     */
    public ScheduleRepository channelDataSource() {
        return b.a.c_2.a(
                module.provideChannelDataSource(
                        preferenceStoreProvider.b(), repositoryProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<ScheduleRepository> create(
            AppModule module,
            c.a.a_2<HistoryRepository> preferenceStoreProvider,
            c.a.a_2<com.cydevan.toons.tv.data.ChannelRepository> repositoryProvider) {
        return new ChannelDataSourceFactory(module, preferenceStoreProvider, repositoryProvider);
    }
}
