package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.di.app.ApplicationModule;
import com.lanmenia.mapontracker.di.app.ProvideApplicationFactory;
import com.lanmenia.mapontracker.prefs.AppPrefs;

@SuppressWarnings("unchecked")
public final class DaggerDriverComponent implements PreferenceComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerDriverComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        driverProvider = dagger.internal.DoubleCheck.provider(ProvideDriverRepositoryFactory.create(builder.driverModule,
                applicationProvider));
    }

    @Override
    public AppPrefs preferenceStore() {
        return driverProvider.get();
    }

    @Override
    public void inject(Application application) {
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
    }

    public static final class Builder {
        private PreferenceModule driverModule;
        private ApplicationModule appModule;

        private Builder() {}

        public PreferenceComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() +
                        " must be set");
            }

            if (driverModule == null) {
                this.driverModule = new PreferenceModule();
            }

            return new DaggerDriverComponent((this));
        }

        public Builder setAppModule(ApplicationModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public Builder setDriverModule(PreferenceModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.driverModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<AppPrefs> driverProvider;

}
