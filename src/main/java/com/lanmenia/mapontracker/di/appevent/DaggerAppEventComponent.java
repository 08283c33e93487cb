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
        applicationProvider = d.c.a_2.a(ProvideApplicationFactory.create(builder.appModule));
        eventDatabaseProvider = d.c.a_2.a(ProvideEventDatabaseFactory.create(builder.eventModule,
                applicationProvider));
        localAppEventDaoProvider = d.c.a_2.a(ProvideLocalAppEventDaoFactory.create(builder.eventModule,
                eventDatabaseProvider));
    }

    @Override
    public LocalAppEventDao eventDao() {
        return localAppEventDaoProvider.get();
    }

    @Override
    public void inject(Application application) {
        d.c.c_2.a().a(application);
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

            if (eventModule == null) {
                this.eventModule = new EventDatabaseModule();
            }

            return new DaggerAppEventComponent((this));
        }

        public Builder setAppModule(ApplicationModule module) {
            d.c.d_2.a(module);
            this.appModule = module;
            return this;
        }

        public Builder setEventModule(EventDatabaseModule module) {
            d.c.d_2.a(module);
            this.eventModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<EventDatabase> eventDatabaseProvider;
    private javax.inject.Provider<LocalAppEventDao> localAppEventDaoProvider;
}
