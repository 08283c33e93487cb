/*
 * Wires the event database chain: the application from ApplicationModule feeds EventDatabaseModule
 * to open an EventDatabase, and that database goes back to the module to produce a
 * LocalAppEventDao. Each link is wrapped in a DoubleCheck provider, so the application, database
 * and DAO are each created at most once per component, lazily on the first eventDao call. The
 * builder requires an ApplicationModule and supplies a default EventDatabaseModule when none is
 * set.
 */
package com.lanmenia.mapontracker.di.appevent;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.di.app.ApplicationModule;
import com.lanmenia.mapontracker.di.app.ProvideApplicationFactory;
import com.lanmenia.mapontracker.room.app_event.EventDatabase;
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao;

@SuppressWarnings("unchecked")
public final class DaggerAppEventComponent implements EventDatabaseComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerAppEventComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        // The order matters because each provider is built from the one above it; assigning these
        // fields in another order would hand a null provider to the later factories.
        applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        eventDatabaseProvider = dagger.internal.DoubleCheck.provider(ProvideEventDatabaseFactory.create(builder.eventModule,
                applicationProvider));
        localAppEventDaoProvider = dagger.internal.DoubleCheck.provider(ProvideLocalAppEventDaoFactory.create(builder.eventModule,
                eventDatabaseProvider));
    }

    @Override
    public LocalAppEventDao eventDao() {
        // The first call opens the database and builds the DAO; later calls return the same cached
        // DAO instance.
        return localAppEventDaoProvider.get();
    }

    @Override
    public void inject(Application application) {
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
    }

    public static final class Builder {
        private EventDatabaseModule eventModule;
        private ApplicationModule appModule;

        private Builder() {}

        public EventDatabaseComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() +
                        " must be set");
            }

            // A missing event module is replaced with a fresh default one, while a missing
            // application module throws above.
            if (eventModule == null) {
                this.eventModule = new EventDatabaseModule();
            }

            return new DaggerAppEventComponent(this);
        }

        public Builder setAppModule(ApplicationModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public Builder setEventModule(EventDatabaseModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.eventModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<EventDatabase> eventDatabaseProvider;
    private javax.inject.Provider<LocalAppEventDao> localAppEventDaoProvider;
}
