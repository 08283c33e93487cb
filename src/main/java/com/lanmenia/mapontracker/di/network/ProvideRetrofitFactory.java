/*
 * Builds Retrofit by passing the OkHttpClient from its provider to NetworkModule.provideRetrofit.
 * The client is requested inside get, so constructing this factory creates no client. Because that
 * request goes through the cached provider DaggerNetworkComponent passes in, repeated get calls
 * reuse one client.
 */
package com.lanmenia.mapontracker.di.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements dagger.internal.Factory<Retrofit> {

    private final NetworkModule networkModule;
    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    public ProvideRetrofitFactory(final NetworkModule networkModule,
            final javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        this.networkModule = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        Retrofit retrofit = networkModule.provideRetrofit(okHttpClientProvider.get());
        // A null Retrofit from the module throws a NullPointerException here.
        dagger.internal.Preconditions.checkNotNull(
                retrofit,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return retrofit;
    }

    public static dagger.internal.Factory<Retrofit> create(NetworkModule networkModule,
            javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        return new ProvideRetrofitFactory(networkModule, okHttpClientProvider);
    }
}
