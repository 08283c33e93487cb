/*
 * Wires the location storage chain: the application from ApplicationModule feeds
 * LocationDatabaseModule to open a LocationDatabase, which the same module then turns into a
 * LocalLocationDao. All three providers are DoubleCheck-wrapped, so nothing is created until
 * locationDao is first called, and each object is made at most once per component. build requires
 * an ApplicationModule and falls back to a new LocationDatabaseModule when none was given.
 */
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
        // These three assignments depend on each other in this order; moving one up would hand a
        // null provider to the next factory.
        applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        locationDatabaseProvider = dagger.internal.DoubleCheck.provider(ProvideLocationDatabaseFactory.create(builder.locationModule,
                applicationProvider));
        localLocationDaoProvider = dagger.internal.DoubleCheck.provider(ProvideLocalLocationDaoFactory.create(builder.locationModule,
                locationDatabaseProvider));
    }

    @Override
    public LocalLocationDao locationDao() {
        // Repeated calls return the same DAO; the first call also opens the database.
        return localLocationDaoProvider.get();
    }

    @Override
    public void inject(Application application) {
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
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

            // A default location module is created here, so only setAppModule is mandatory before
            // build.
            if (locationModule == null) {
                this.locationModule = new LocationDatabaseModule();
            }

            return new DaggerLocationComponent(this);
        }

        public Builder setAppModule(ApplicationModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public Builder setLocationModule(LocationDatabaseModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.locationModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<LocationDatabase> locationDatabaseProvider;
    private javax.inject.Provider<LocalLocationDao> localLocationDaoProvider;
}
