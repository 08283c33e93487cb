/*
 * Turns SessionModule's provideSessionManager into a provider of ActivityPrefs, taking the
 * application from the given provider each time get runs.
 */
package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.prefs.ActivityPrefs;

public final class ProvideSessionManagerFactory implements dagger.internal.Factory<ActivityPrefs> {

    private final SessionModule sessionModule;
    private final javax.inject.Provider<Application> applicationProvider;

    public ProvideSessionManagerFactory(SessionModule sessionModule,
            final javax.inject.Provider<Application> applicationProvider) {
        this.sessionModule = sessionModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ActivityPrefs get() {
        // Every get calls the module afresh, so the one-instance behaviour depends on the caching
        // provider the component wraps around this factory.
        ActivityPrefs prefs = sessionModule.provideSessionManager(applicationProvider.get());
        // A null from the module is turned into a NullPointerException here rather than handed on.
        dagger.internal.Preconditions.checkNotNull(
                prefs,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return prefs;
    }

    /**
     * Used by the component in place of calling the constructor directly.
     */
    public static dagger.internal.Factory<ActivityPrefs> create(SessionModule sessionModule,
            javax.inject.Provider<Application> applicationProvider) {
        return new ProvideSessionManagerFactory(sessionModule, applicationProvider);
    }
}
