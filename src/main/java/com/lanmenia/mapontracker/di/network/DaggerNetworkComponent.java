/*
 * Supplies a Retrofit instance built from an OkHttpClient, both coming from NetworkModule. The
 * client provider feeds the Retrofit provider, and both are DoubleCheck-wrapped, so one client and
 * one Retrofit exist per component, created on the first retrofit call. No module is mandatory,
 * because build creates a default NetworkModule when none was set.
 */
package com.lanmenia.mapontracker.di.network;

import com.lanmenia.mapontracker.api.AuthService;
import com.lanmenia.mapontracker.api.EventService;
import com.lanmenia.mapontracker.api.LocationService;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerNetworkComponent implements NetworkComponent {

    public static Builder builder() {
        return new Builder();
    }

    private DaggerNetworkComponent(final Builder builder) {
        configure(builder);
    }

    private void configure(final Builder builder) {
        okHttpClientProvider = dagger.internal.DoubleCheck.provider(ProvideOkHttpClientFactory.create(builder.networkModule));
        // This must follow the client provider assignment, since the Retrofit factory captures
        // okHttpClientProvider as it is at this point.
        retrofitProvider = dagger.internal.DoubleCheck.provider(ProvideRetrofitFactory.create(builder.networkModule,
                okHttpClientProvider));
    }

    @Override
    public Retrofit retrofit() {
        return retrofitProvider.get();
    }

    @Override
    public void inject(AuthService authService) {
        // Dagger's no-op injector leaves the service's fields unchanged; the other two inject
        // overloads behave the same way.
        dagger.internal.MembersInjectors.noOp().injectMembers(authService);
    }

    @Override
    public void inject(LocationService locationService) {
        dagger.internal.MembersInjectors.noOp().injectMembers(locationService);
    }

    @Override
    public void inject(EventService eventService) {
        dagger.internal.MembersInjectors.noOp().injectMembers(eventService);
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private Builder() {}

        public NetworkComponent build() {
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new DaggerNetworkComponent(this);
        }

        public Builder setNetworkModule(NetworkModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.networkModule = module;
            return this;
        }

    }

    private javax.inject.Provider<OkHttpClient> okHttpClientProvider;
    private javax.inject.Provider<Retrofit> retrofitProvider;
}
