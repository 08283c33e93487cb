/*
 * RxJava mapper that turns a list of LocalAppEvent into its size, so an empty list yields 0.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.room.app_event.LocalAppEvent
import io.reactivex.functions.Function

internal object AppEventCounter : Function<List<LocalAppEvent>, Int> {

    override fun apply(source: List<LocalAppEvent>): Int {
        return source.size
    }

}
