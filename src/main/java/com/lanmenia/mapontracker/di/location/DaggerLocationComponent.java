package com.lanmenia.mapontracker.di.location;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.di.app.ApplicationModule;
import com.lanmenia.mapontracker.di.app.ProvideApplicationFactory;
import com.lanmenia.mapontracker.room.location.LocalLocationDao;
import com.lanmenia.mapontracker.room.location.LocationDatabase;

@SuppressWarnings("unchecked")
public final class DaggerLocationComponent implements LocationDatabaseComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerLocationComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        applicationProvider = d.c.a_2.a(ProvideApplicationFactory.create(builder.appModule));
        locationDatabaseProvider = d.c.a_2.a(ProvideLocationDatabaseFactory.create(builder.locationModule,
                applicationProvider));
        localLocationDaoProvider = d.c.a_2.a(ProvideLocalLocationDaoFactory.create(builder.locationModule,
                locationDatabaseProvider));
    }

    @Override
    public LocalLocationDao locationDao() {
        return localLocationDaoProvider.get();
    }

    @Override
    public void inject(Application application) {
        d.c.c_2.a().a(application);
    }

    public static final class Builder {
        private LocationDatabaseModule locationModule;
        private ApplicationModule appModule;

        private Builder() {}

        public LocationDatabaseComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() +
                        " must be set");
            }

            if (locationModule == null) {
                this.locationModule = new LocationDatabaseModule();
            }

            return new DaggerLocationComponent((this));
        }

        public Builder setAppModule(ApplicationModule module) {
            d.c.d_2.a(module);
            this.appModule = module;
            return this;
        }

        public Builder setLocationModule(LocationDatabaseModule module) {
            d.c.d_2.a(module);
            this.locationModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<LocationDatabase> locationDatabaseProvider;
    private javax.inject.Provider<LocalLocationDao> localLocationDaoProvider;
}
