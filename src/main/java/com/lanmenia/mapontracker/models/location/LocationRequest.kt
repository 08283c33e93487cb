/*
 * Wraps stored MaponLocation rows as a single coordinates batch.
 */
package com.lanmenia.mapontracker.models.location

import com.lanmenia.mapontracker.room.location.MaponLocation

data class LocationRequest(val coordinates: List<MaponLocation>)
