/*
 * Builds an application-level component from a required ApplicationModule and injects into
 * Application. The builder must receive setAppModule before build is called, or build throws. The
 * component keeps no providers after construction, so inject is the only work it does afterwards.
 */
package com.lanmenia.mapontracker.di.app;

import com.lanmenia.mapontracker.Application;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements ApplicationComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerAppComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        // The provider is built but not kept; this component only injects.
        dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
    }

    @Override
    public void inject(final Application application) {
        // Dagger's no-op members injector leaves the application's fields untouched.
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
    }

    public static final class Builder {

        private ApplicationModule appModule;

        private Builder() {}

        public ApplicationComponent build() {
            // No default module is created here, unlike the database builders; a missing module
            // fails fast with an IllegalStateException naming the module class.
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder setAppModule(ApplicationModule appModule) {
            dagger.internal.Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }
    }

}
