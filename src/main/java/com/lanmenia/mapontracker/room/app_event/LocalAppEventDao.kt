/*
 * Room accessor for app_event: it reads all rows newest first by ts, inserts one row, and deletes
 * either every row or a given list.
 */
package com.lanmenia.mapontracker.room.app_event

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single

@Dao
interface LocalAppEventDao {
	@Query("SELECT * from app_event ORDER BY ts DESC")
	fun getEvents(): Single<List<LocalAppEvent>>

	/**
	 * IGNORE skips an insert whose id already exists instead of failing.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	fun insert(event: LocalAppEvent)

	@Query("DELETE FROM app_event")
	fun deleteAll()

	@Delete
	fun deleteThese(events: List<LocalAppEvent>)
}
