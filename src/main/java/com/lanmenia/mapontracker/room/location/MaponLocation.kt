/*
 * Room row for the location table, built from an Android Location by map, which copies position,
 * accuracy, altitude, speed and bearing.
 */
package com.lanmenia.mapontracker.room.location

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.location.Location

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@Entity(tableName = "location")
data class MaponLocation(
		var latitude: Double,
		var longitude: Double,
		var time: Long,
		var accuracy: Float,
		var altitude: Double,
		var velocity: Float,
		var bearing: Float
) {
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0

	companion object {
		/**
		 * time is the clock at the moment map runs, not the fix's own time, cut to whole UTC epoch
		 * seconds; for example, 1500 ms becomes 1.
		 */
		fun map(location: Location): MaponLocation {
			return MaponLocation(
					location.latitude, location.longitude,
					TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis), // current UTC time in seconds
					location.accuracy,
					location.altitude,
					location.speed,
					location.bearing
			)
		}
	}
}
