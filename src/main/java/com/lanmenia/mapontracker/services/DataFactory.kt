/*
 * Builds a new LocationService on each call; callers never share an instance.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.api.LocationService

internal object DataFactory : () -> LocationService {

    override fun invoke(): LocationService {
        return LocationService()
    }

}
