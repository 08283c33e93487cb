/*
 * Start and end time of day, stored as separate hour and minute fields.
 */
package com.lanmenia.mapontracker.room.user

data class Day(
    var fromHour: Int,
    var fromMinute: Int,
    var toHour: Int,
    var toMinute: Int
)
