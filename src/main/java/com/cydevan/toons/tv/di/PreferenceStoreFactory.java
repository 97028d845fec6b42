package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.data.local.HistoryRepository;

/**
 * Each call creates a new SqlHistoryRepository from the application context. The component passes
 * this factory through b.a.a_2.a before handing it to the video playback injector and the schedule
 * source.
 */
public final class PreferenceStoreFactory implements b.a.b_2<HistoryRepository> {
    private final AppModule module;

    private final c.a.a_2<Context> contextProvider;

    public PreferenceStoreFactory(AppModule module, c.a.a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public HistoryRepository b() {
        return preferenceStore();
    }

    public HistoryRepository preferenceStore() {
        return b.a.c_2.a(
                module.providePreferenceStore(contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<HistoryRepository> create(
            AppModule module, c.a.a_2<Context> contextProvider) {
        return new PreferenceStoreFactory(module, contextProvider);
    }
}
