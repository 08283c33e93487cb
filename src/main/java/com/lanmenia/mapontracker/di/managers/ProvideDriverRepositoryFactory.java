package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.prefs.AppPrefs;

public final class ProvideDriverRepositoryFactory implements dagger.internal.Factory<AppPrefs> {

    private final PreferenceModule driverModule;
    private final javax.inject.Provider<Application> applicationProvider;

    public ProvideDriverRepositoryFactory(PreferenceModule driverModule,
            final javax.inject.Provider<Application> applicationProvider) {
        this.driverModule = driverModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppPrefs get() {
        AppPrefs prefs = driverModule.providePreferenceStore(applicationProvider.get());
        dagger.internal.Preconditions.checkNotNull(
                prefs,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return prefs;
    }

    public static dagger.internal.Factory<AppPrefs> create(PreferenceModule driverModule,
            javax.inject.Provider<Application> applicationProvider) {
        return new ProvideDriverRepositoryFactory(driverModule, applicationProvider);
    }
}
