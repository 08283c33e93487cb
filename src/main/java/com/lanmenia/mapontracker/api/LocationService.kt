/*
 * Uploads location data with the given key to the location API and returns a Single of the server
 * status; the request runs on the IO scheduler only after a subscriber attaches.
 */
package com.lanmenia.mapontracker.api

import com.lanmenia.mapontracker.api2.LocationApi
import com.lanmenia.mapontracker.di.network.DaggerNetworkComponent
import com.lanmenia.mapontracker.di.network.NetworkComponent
import com.lanmenia.mapontracker.di.network.NetworkModule
import com.lanmenia.mapontracker.models.location.LocationRequest
import com.lanmenia.mapontracker.models.location.StatusResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LocationService {

    private val networkComponent: NetworkComponent by lazy {
        DaggerNetworkComponent.builder()
            .setNetworkModule(NetworkModule())
            .build()
    }

    init {
        // Forces the lazy component to be built while the service is constructed, which gives this
        // instance its own Retrofit.
        networkComponent.inject(this)
    }

    fun sendLocation(key: String, locationRequest: LocationRequest): Single<StatusResponse> {
        return networkComponent
            .retrofit().create(LocationApi::class.java)
            .sendCoordinates(key, locationRequest).subscribeOn(Schedulers.io())
    }

}
