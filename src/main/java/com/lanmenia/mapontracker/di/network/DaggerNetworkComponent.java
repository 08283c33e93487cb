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
        provideRetrofitProvider = d.c.a_2.a(ProvideOkHttpClientFactory.create(builder.networkModule));
        retrofitProvider = d.c.a_2.a(ProvideRetrofitFactory.create(builder.networkModule,
                provideRetrofitProvider));
    }

    @Override
    public Retrofit retrofit() {
        return retrofitProvider.get();
    }

    @Override
    public void inject(AuthService authService) {
        d.c.c_2.a().a(authService);
    }

    @Override
    public void inject(LocationService locationService) {
        d.c.c_2.a().a(locationService);
    }

    @Override
    public void inject(EventService eventService) {
        d.c.c_2.a().a(eventService);
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private Builder() {}

        public NetworkComponent build() {
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new DaggerNetworkComponent((this));
        }

        public Builder setNetworkModule(NetworkModule module) {
            d.c.d_2.a(module);
            this.networkModule = module;
            return this;
        }

    }

    private javax.inject.Provider<OkHttpClient> provideRetrofitProvider;
    private javax.inject.Provider<Retrofit> retrofitProvider;
}
