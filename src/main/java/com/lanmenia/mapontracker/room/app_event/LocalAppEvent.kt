/*
 * Room entity for the app_event table, one row per event with timestamp, event and action.
 */
package com.lanmenia.mapontracker.room.app_event

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "app_event")
data class LocalAppEvent(
		var ts: Long,
		var event: String,
		var action: String
) {
	/**
	 * Left at 0, Room treats it as unset and generates the id on insert.
	 */
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0
}
