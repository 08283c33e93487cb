/*
 * Room database holding only the app_event table, reached through its LocalAppEventDao accessor.
 */
package com.lanmenia.mapontracker.room.app_event

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

@Database(entities = arrayOf(LocalAppEvent::class), version = 10)
abstract class EventDatabase: RoomDatabase() {
	abstract fun eventDao(): LocalAppEventDao
}
