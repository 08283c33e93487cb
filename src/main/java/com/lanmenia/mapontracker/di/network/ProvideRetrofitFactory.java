package com.lanmenia.mapontracker.di.network;

import h.x;
import k.n;

public final class ProvideRetrofitFactory implements d.c.b_2<n> {

    private final NetworkModule networkModule;
    private final f.a.a_2<x> okHttpClientProvider;

    public ProvideRetrofitFactory(final NetworkModule networkModule,
            final f.a.a_2<x> okHttpClientProvider) {
        this.networkModule = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public n get() {
        n retrofit = networkModule.provideRetrofit(okHttpClientProvider.get());
        d.c.d_2.a(
                retrofit,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return retrofit;
    }

    public static d.c.b_2<n> create(NetworkModule networkModule,
            f.a.a_2<x> okHttpClientProvider) {
        return new ProvideRetrofitFactory(networkModule, okHttpClientProvider);
    }
}
