/*
 * Turns an events-sync error into a debug log line and then one false value followed by
 * completion, so subscribers see the failure as a result.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class SyncEventsErrorConsumer(
    private val emitter: ObservableEmitter<Boolean>
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        timber.log.Timber.d("syncEvents throwable " + throwable.message)
        emitter.onNext(false)
        emitter.onComplete()
    }
}
