/*
 * Logs at debug level each time an event removal succeeds.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object RemovedEventLogger : Consumer<Unit> {

    override fun accept(value: Unit) {
        Timber.d("event removed")
    }

}
