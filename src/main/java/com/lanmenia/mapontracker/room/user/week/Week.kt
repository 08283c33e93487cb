/*
 * Seven weekday flags, embedded into User as one column each.
 */
package com.lanmenia.mapontracker.room.user.week

data class Week(
    var monday: Boolean,
    var tuesday: Boolean,
    var wednesday: Boolean,
    var thursday: Boolean,
    var friday: Boolean,
    var saturday: Boolean,
    var sunday: Boolean
)
