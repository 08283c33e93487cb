/*
 * Room entity for one user row, with the weekday flags and daily time window flattened into the
 * same table. The id lives outside the constructor, so equals, hashCode and copy ignore it.
 */
package com.lanmenia.mapontracker.room.user

import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.lanmenia.mapontracker.room.user.week.Week

@Entity
data class User(
    var key: String,
    var canControlRemotely: Boolean,
    @Embedded var week: Week,
    @Embedded var day: Day,
    var isPeriod: Boolean
) {
    /**
     * With autoGenerate, an id of 0 counts as unset, so Room assigns a fresh id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}
