/*
 * RxJava mapper from a list of MaponLocation to its size, so an empty list yields 0.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.room.location.MaponLocation
import io.reactivex.functions.Function

internal object LocationCounter : Function<List<MaponLocation>, Int> {

    override fun apply(source: List<MaponLocation>): Int {
        return source.size
    }

}
