/*
 * Turns PreferenceModule's providePreferenceStore into a provider of AppPrefs, taking the
 * application from the given provider on each get.
 */
package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.prefs.AppPrefs;

public final class ProvidePreferenceStoreFactory implements dagger.internal.Factory<AppPrefs> {

    private final PreferenceModule preferenceModule;
    private final javax.inject.Provider<Application> applicationProvider;

    public ProvidePreferenceStoreFactory(PreferenceModule preferenceModule,
            final javax.inject.Provider<Application> applicationProvider) {
        this.preferenceModule = preferenceModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppPrefs get() {
        // This factory does no caching: each get calls the module again, so the single instance
        // comes from the component's DoubleCheck wrapper.
        AppPrefs prefs = preferenceModule.providePreferenceStore(applicationProvider.get());
        // A null from the module is turned into a NullPointerException with this message, not
        // returned to callers.
        dagger.internal.Preconditions.checkNotNull(
                prefs,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return prefs;
    }

    /**
     * Static entry point the component uses, equivalent to the constructor.
     */
    public static dagger.internal.Factory<AppPrefs> create(PreferenceModule preferenceModule,
            javax.inject.Provider<Application> applicationProvider) {
        return new ProvidePreferenceStoreFactory(preferenceModule, applicationProvider);
    }
}
