/*
 * Builds a component that supplies one ActivityPrefs per component instance, made by the session
 * module from the application that ApplicationModule provides. A Builder needs an
 * ApplicationModule before build, and it creates a SessionModule itself if none is set. configure
 * chains two caching providers, with the application provider created first so the session
 * provider can depend on it.
 */
package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.di.app.ApplicationModule;
import com.lanmenia.mapontracker.di.app.ProvideApplicationFactory;
import com.lanmenia.mapontracker.prefs.ActivityPrefs;

@SuppressWarnings("unchecked")
public final class DaggerSessionComponent implements SessionComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerSessionComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        // DoubleCheck memoizes the first result, so every later lookup in this component reuses
        // the same application.
        applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        sessionManagerProvider = dagger.internal.DoubleCheck.provider(ProvideSessionManagerFactory.create(builder.sessionModule,
                applicationProvider));
    }

    @Override
    public ActivityPrefs sessionManager() {
        // The first call builds the ActivityPrefs and later calls on this component return the
        // cached instance.
        return sessionManagerProvider.get();
    }

    @Override
    public void inject(Application application) {
        // Nothing on the application is injected by this component, so the call does nothing to
        // it.
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
    }

    public static final class Builder {
        private SessionModule sessionModule;
        private ApplicationModule appModule;

        private Builder() {}

        public SessionComponent build() {
            // The application provider cannot work without this module, so build throws instead of
            // creating a component that would fail later.
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() +
                        " must be set");
            }

            if (sessionModule == null) {
                // SessionModule is optional and defaults to a new instance.
                this.sessionModule = new SessionModule();
            }

            return new DaggerSessionComponent(this);
        }

        public Builder setAppModule(ApplicationModule module) {
            // A null module is refused here, at the point of setting.
            dagger.internal.Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public Builder setSessionModule(SessionModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.sessionModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<ActivityPrefs> sessionManagerProvider;
}
