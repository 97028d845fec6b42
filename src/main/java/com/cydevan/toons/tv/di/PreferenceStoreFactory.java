package com.cydevan.toons.tv.di;

import android.content.Context;

import com.cydevan.toons.tv.data.local.HistoryRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each call creates a new SqlHistoryRepository from the application context. The component passes
 * this factory through DoubleCheck.provider before handing it to the video playback injector and
 * the schedule source.
 */
public final class PreferenceStoreFactory implements Factory<HistoryRepository> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public PreferenceStoreFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public HistoryRepository get() {
        return preferenceStore();
    }

    public HistoryRepository preferenceStore() {
        return Preconditions.checkNotNull(
                module.providePreferenceStore(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HistoryRepository> create(
            AppModule module, Provider<Context> contextProvider) {
        return new PreferenceStoreFactory(module, contextProvider);
    }
}
