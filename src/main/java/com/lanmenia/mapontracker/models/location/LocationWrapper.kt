package com.lanmenia.mapontracker.models.location

import android.location.Location

/**
 * Simple wrapper for Location (timestamp bit & piece)
 */
data class LocationWrapper(val location: Location, val timestamp: Long)
