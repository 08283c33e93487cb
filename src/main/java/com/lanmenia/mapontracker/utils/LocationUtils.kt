/*
 * Checks for filtering location updates: movement beyond 150 metres, accuracy below 70 metres,
 * confidence of at least 75, and elapsed time compared in milliseconds.
 */
package com.lanmenia.mapontracker.utils

import android.location.Location

import java.util.concurrent.TimeUnit

fun Location.hasDistanceChanged(location: Location?): Boolean {
    return distanceTo(location) > HUNDRED_FIFTY
}

fun isBelievable(confidence: Int): Boolean {
    return confidence >= SEVENTY_FIVE
}

fun Location.isAccurate(): Boolean {
    return accuracy < SEVENTY
}

/**
 * toLong truncates, so 2.9 seconds becomes 2000 ms.
 */
fun secondsToMillis(seconds: Double): Long {
    return TimeUnit.SECONDS.toMillis(seconds.toLong())
}

fun hasTimePassedBy(currentMillis: Long, lastTimeWhenReceived: Long, seconds: Int): Boolean {
    return currentMillis - lastTimeWhenReceived >= TimeUnit.SECONDS.toMillis(seconds.toLong())
}
