/*
 * Supplies a new Calendar set to the current time on each call.
 */
package com.lanmenia.mapontracker.services

import java.util.Calendar

internal object CalendarFactory : () -> Calendar {

    override fun invoke(): Calendar {return Calendar.getInstance()}

}
