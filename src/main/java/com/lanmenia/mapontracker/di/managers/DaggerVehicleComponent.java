package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.di.app.ApplicationModule;
import com.lanmenia.mapontracker.di.app.ProvideApplicationFactory;
import com.lanmenia.mapontracker.prefs.ActivityPrefs;

@SuppressWarnings("unchecked")
public final class DaggerVehicleComponent implements SessionComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerVehicleComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        vehicleProvider = dagger.internal.DoubleCheck.provider(ProvideVehicleRepositoryFactory.create(builder.vehicleModule,
                applicationProvider));
    }

    @Override
    public ActivityPrefs sessionManager() {
        return vehicleProvider.get();
    }

    @Override
    public void inject(Application application) {
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
    }

    public static final class Builder {
        private SessionModule vehicleModule;
        private ApplicationModule appModule;

        private Builder() {}

        public SessionComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() +
                        " must be set");
            }

            if (vehicleModule == null) {
                this.vehicleModule = new SessionModule();
            }

            return new DaggerVehicleComponent((this));
        }

        public Builder setAppModule(ApplicationModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public Builder setVehicleModule(SessionModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.vehicleModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<ActivityPrefs> vehicleProvider;
}
