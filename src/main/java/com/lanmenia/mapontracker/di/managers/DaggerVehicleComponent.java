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
        applicationProvider = d.c.a_2.a(ProvideApplicationFactory.create(builder.appModule));
        vehicleProvider = d.c.a_2.a(ProvideVehicleRepositoryFactory.create(builder.vehicleModule,
                applicationProvider));
    }

    @Override
    public ActivityPrefs sessionManager() {
        return vehicleProvider.get();
    }

    @Override
    public void inject(Application application) {
        d.c.c_2.a().a(application);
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
            d.c.d_2.a(module);
            this.appModule = module;
            return this;
        }

        public Builder setVehicleModule(SessionModule module) {
            d.c.d_2.a(module);
            this.vehicleModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<ActivityPrefs> vehicleProvider;
}
