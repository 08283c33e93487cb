package com.lanmenia.mapontracker.services

import com.google.android.gms.location.LocationRequest
import com.lanmenia.mapontracker.utils.getSeconds

internal object LocationRequestFactory : () -> LocationRequest {

    // Timing values are given in seconds and converted by getSeconds
    override fun invoke(): LocationRequest =
        LocationRequest().apply {
            setPriority(100)
            setInterval(getSeconds(5.0))
            setFastestInterval(getSeconds(3.0))
            setMaxWaitTime(getSeconds(5.5))
        }

}
