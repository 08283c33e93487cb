/*
 * Configures the HTTP stack that the API services use: an OkHttpClient with two interceptors and
 * long timeouts, wrapped by a Retrofit that parses JSON with Gson and returns RxJava 2 types.
 */
package com.lanmenia.mapontracker.di.network

import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
class NetworkModule {
    object PassThroughInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Rebuilds the request without changes and forwards it, so the rest of the chain sees
            // the same request.
            val newRequest = chain.request().newBuilder().build()
            return chain.proceed(newRequest)
        }
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added, so this one runs before the
        // logging interceptor.
        okHttpClientBuilder.addInterceptor(PassThroughInterceptor)
        val loggingInterceptor = HttpLoggingInterceptor()
        // Requests and responses carry passwords and API keys, so they are kept out of the log
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        okHttpClientBuilder.addInterceptor(loggingInterceptor)
        // Connecting, reading and writing each get up to 180 seconds before the call fails with a
        // timeout.
        okHttpClientBuilder.connectTimeout(180, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(180, TimeUnit.SECONDS)
        okHttpClientBuilder.writeTimeout(180, TimeUnit.SECONDS)
        return okHttpClientBuilder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("tracker.api.url") ?: "https://tracker.example/api/tracker/")
            .client(okHttpClient)
            .build()
    }

}
