/*
 * Sends one fixed list of locations through the service's network DAO when subscribed, and
 * forwards the response and any error to the emitter through separate consumers.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.models.location.LocationRequest
import com.lanmenia.mapontracker.room.location.MaponLocation
import com.lanmenia.mapontracker.utils.addTo

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SendLocationsOnSubscribe(val service: SyncJobService,
                               val key: String,
                               val locations: List<MaponLocation>) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        // The list is copied with toList before it is wrapped in the request. The call runs on the
        // io scheduler, and the response consumer also gets a source object built from the same
        // service, key and locations.
        val disposable: Disposable = service.locationNetworkDao
            .sendLocation(key, (LocationRequest(locations.toList())))
            .subscribeOn(Schedulers.io())
            .subscribe(SendLocationsResponseConsumer(SyncJobService.SendLocationsSource(service, key, locations), emitter),
               SendLocationsErrorConsumer(emitter))
        // Adding the subscription to the service's composite means it is disposed together with
        // everything else in that composite.
        disposable.addTo(service.accessDisposable())
    }
}
