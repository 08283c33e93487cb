/*
 * Builds a component that supplies one AppPrefs per component instance, made by the preference
 * module from the application that ApplicationModule provides. Callers get a Builder, set an
 * ApplicationModule (the PreferenceModule is optional), then call build. configure wraps both
 * factories in caching providers. The application provider is created first because the preference
 * provider reads from it.
 */
package com.lanmenia.mapontracker.di.managers;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.di.app.ApplicationModule;
import com.lanmenia.mapontracker.di.app.ProvideApplicationFactory;
import com.lanmenia.mapontracker.prefs.AppPrefs;

@SuppressWarnings("unchecked")
public final class DaggerPreferenceComponent implements PreferenceComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerPreferenceComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        // DoubleCheck keeps the first value it gets, so the application is resolved once per
        // component. This field must be assigned before the preference provider below, which
        // captures it.
        applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        preferenceStoreProvider = dagger.internal.DoubleCheck.provider(ProvidePreferenceStoreFactory.create(builder.preferenceModule,
                applicationProvider));
    }

    @Override
    public AppPrefs preferenceStore() {
        // The first call creates the store through the factory, and later calls on this component
        // return that same instance.
        return preferenceStoreProvider.get();
    }

    @Override
    public void inject(Application application) {
        // The no-op injector leaves the application unchanged, because nothing on it is injected
        // here.
        dagger.internal.MembersInjectors.noOp().injectMembers(application);
    }

    public static final class Builder {
        private PreferenceModule preferenceModule;
        private ApplicationModule appModule;

        private Builder() {}

        public PreferenceComponent build() {
            // Without an ApplicationModule no application could be provided, so build fails at
            // once with the module's class name in the message.
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() +
                        " must be set");
            }

            // A missing PreferenceModule is not an error: one is made with its no-argument
            // constructor.
            if (preferenceModule == null) {
                this.preferenceModule = new PreferenceModule();
            }

            return new DaggerPreferenceComponent(this);
        }

        public Builder setAppModule(ApplicationModule module) {
            // A null module is rejected when it is set, not later at build time.
            dagger.internal.Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public Builder setPreferenceModule(PreferenceModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.preferenceModule = module;
            return this;
        }
    }

    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<AppPrefs> preferenceStoreProvider;

}
