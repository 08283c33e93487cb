/*
 * Room database holding only the location table, reached through its LocalLocationDao accessor.
 */
package com.lanmenia.mapontracker.room.location

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

@Database(entities = arrayOf(MaponLocation::class), version = 10)
abstract class LocationDatabase: RoomDatabase() {
	abstract fun locationDao(): LocalLocationDao
}
