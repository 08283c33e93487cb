/*
 * Wraps NetworkModule.provideOkHttpClient as a Dagger Factory. Each get asks the module for a
 * client and refuses null, leaving caching to the DoubleCheck wrapper in DaggerNetworkComponent.
 */
package com.lanmenia.mapontracker.di.network;

import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {

    private final NetworkModule networkModule;

    public ProvideOkHttpClientFactory(final NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    @Override
    public OkHttpClient get() {
        OkHttpClient client = networkModule.provideOkHttpClient();
        // A null client throws a NullPointerException with this message.
        dagger.internal.Preconditions.checkNotNull(
                client,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return client;
    }

    public static dagger.internal.Factory<OkHttpClient> create(NetworkModule networkModule) {
        return new ProvideOkHttpClientFactory(networkModule);
    }
}
