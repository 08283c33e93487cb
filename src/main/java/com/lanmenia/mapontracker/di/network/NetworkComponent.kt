/*
 * Gives the three API services their Retrofit; because of singleton scope, each component instance
 * holds exactly one OkHttpClient and one Retrofit, which are not shared outside it.
 */
package com.lanmenia.mapontracker.di.network

import com.lanmenia.mapontracker.api.AuthService
import com.lanmenia.mapontracker.api.EventService
import com.lanmenia.mapontracker.api.LocationService
import dagger.Component
import retrofit2.Retrofit
import javax.inject.Singleton

@Singleton
@Component(modules = [NetworkModule::class])
interface NetworkComponent {
    fun inject(locationService: LocationService)
    fun inject(authService: AuthService)
    fun inject(eventService: EventService)
    fun retrofit(): Retrofit
}
