package com.lanmenia.mapontracker.di.network;

import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements d.c.b_2<OkHttpClient> {

    private final NetworkModule networkModule;

    public ProvideOkHttpClientFactory(final NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    @Override
    public OkHttpClient get() {
        OkHttpClient client = networkModule.provideOkHttpClient();
        d.c.d_2.a(
                client,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return client;
    }

    public static d.c.b_2<OkHttpClient> create(NetworkModule networkModule) {
        return new ProvideOkHttpClientFactory(networkModule);
    }
}
