package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.prefs.ActivityPrefs;

public final class ProvideVehicleRepositoryFactory implements dagger.internal.Factory<ActivityPrefs> {

    private final SessionModule vehicleModule;
    private final javax.inject.Provider<Application> applicationProvider;

    public ProvideVehicleRepositoryFactory(SessionModule vehicleModule,
            final javax.inject.Provider<Application> applicationProvider) {
        this.vehicleModule = vehicleModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ActivityPrefs get() {
        ActivityPrefs prefs = vehicleModule.provideSessionManager(applicationProvider.get());
        dagger.internal.Preconditions.checkNotNull(
                prefs,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return prefs;
    }

    public static dagger.internal.Factory<ActivityPrefs> create(SessionModule vehicleModule,
            javax.inject.Provider<Application> applicationProvider) {
        return new ProvideVehicleRepositoryFactory(vehicleModule, applicationProvider);
    }
}
