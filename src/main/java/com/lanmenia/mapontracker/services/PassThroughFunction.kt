/*
 * Identity function returning the same list, which lets flattenAsObservable emit each stored
 * location individually.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.room.location.MaponLocation

import io.reactivex.functions.Function

object PassThroughFunction : Function<List<MaponLocation>, List<MaponLocation>> {

    override fun apply(locations: List<MaponLocation>): List<MaponLocation> {
        return locations
    }
}
