package com.lanmenia.mapontracker.services

import com.google.android.gms.location.LocationRequest
import com.lanmenia.mapontracker.utils.getSeconds

internal object LocationRequestFactory : () -> LocationRequest {

    // Timing values are given in seconds and converted by getSeconds
    override fun invoke(): LocationRequest =
        LocationRequest().apply {
            a(100)
            b(5.0.getSeconds())
            a(3.0.getSeconds())
            c(5.5.getSeconds())
        }

}
