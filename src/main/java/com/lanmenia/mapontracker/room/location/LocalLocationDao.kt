/*
 * Room accessor for the location table: it reads all rows in ascending id order or one row by id,
 * inserts, updates, and deletes one row, a list or everything.
 */
package com.lanmenia.mapontracker.room.location

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.reactivex.Single

/**
 * Room Database access object for Location
 */
@Dao
interface LocalLocationDao {
	@Query("SELECT * from location ORDER BY id ASC")
	fun locations(): Single<List<MaponLocation>>

	/**
	 * Room's RxJava Single reports an error, not an empty value, when no row has this id.
	 */
	@Query("SELECT * from location WHERE id = :id")
	fun location(id: Long): Single<MaponLocation>

	/**
	 * REPLACE overwrites any existing row that has the same id.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(location: MaponLocation)

	@Update
	fun update(location: MaponLocation)

	@Query("DELETE FROM location")
	fun deleteAll()

	@Delete
	fun deleteThese(locations: List<MaponLocation>)

	@Delete
	fun delete(location: MaponLocation)
}
