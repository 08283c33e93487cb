/*
 * Produces the fused location request used for tracking: high accuracy, with fixed update timings.
 */
package com.lanmenia.mapontracker.services

import com.google.android.gms.location.LocationRequest
import com.lanmenia.mapontracker.utils.secondsToMillis

internal object LocationRequestFactory : () -> LocationRequest {

    // Timing values are given in seconds and converted by secondsToMillis
    override fun invoke(): LocationRequest =
        LocationRequest().apply {
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // Updates are asked for every 5 s, but may arrive as often as every 3 s when other
            // requests supply them.
            setInterval(secondsToMillis(5.0))
            setFastestInterval(secondsToMillis(3.0))
            // A 5.5 s max wait, just above the 5 s interval, lets delivery lag slightly behind
            // collection.
            setMaxWaitTime(secondsToMillis(5.5))
        }

}
