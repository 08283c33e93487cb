/*
 * Posts analytics events to the analytics API with the given key and returns a Single of the
 * server status; the request runs on the IO scheduler when the Single is subscribed.
 */
package com.lanmenia.mapontracker.api

import com.lanmenia.mapontracker.api2.AnalyticsApi
import com.lanmenia.mapontracker.di.network.DaggerNetworkComponent
import com.lanmenia.mapontracker.di.network.NetworkComponent
import com.lanmenia.mapontracker.di.network.NetworkModule
import com.lanmenia.mapontracker.models.events.EventRequest
import com.lanmenia.mapontracker.models.location.StatusResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class EventService {

    private val networkComponent: NetworkComponent by lazy {
        DaggerNetworkComponent.builder()
            .setNetworkModule(NetworkModule())
            .build()
    }

    init {
        networkComponent.inject(this)
    }

    fun sendEvent(eventRequest: EventRequest, key: String): Single<StatusResponse> {
        // A new AnalyticsApi proxy is created from the component's Retrofit on every call, and
        // nothing goes over the network until something subscribes.
        return networkComponent
            .retrofit().create(AnalyticsApi::class.java)
            .sendEvents(key, eventRequest).subscribeOn(Schedulers.io())
    }
}
