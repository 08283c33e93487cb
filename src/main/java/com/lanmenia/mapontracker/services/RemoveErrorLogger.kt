/*
 * Logs at debug level that removing an event failed, along with the error message.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object RemoveErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.d("event not removed " + error.message)
    }

}
