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
        d.c.a_2.a(ProvideApplicationFactory.create(builder.appModule));
    }

    @Override
    public void inject(final Application application) {
        d.c.c_2.a().a(application);
    }

    public static final class Builder {

        private ApplicationModule appModule;

        private Builder() {}

        public ApplicationComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder setAppModule(ApplicationModule appModule) {
            d.c.d_2.a(appModule);
            this.appModule = appModule;
            return this;
        }
    }

}
