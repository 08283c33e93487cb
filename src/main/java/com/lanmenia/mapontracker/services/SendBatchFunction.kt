/*
 * Maps a batch of locations to the Observable from the owning sync subscriber's service, which
 * sends that batch with the subscriber's key.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.room.location.MaponLocation

import io.reactivex.Observable
import io.reactivex.functions.Function

class SendBatchFunction(private val outer: SyncLocationsOnSubscribe) : Function<List<MaponLocation>, Observable<Boolean>> {

    override fun apply(list: List<MaponLocation>): Observable<Boolean> {
        return outer.service.sendLocations(list, outer.key)
    }

}
