/*
 * Turns any location-sync error into one false value and then completion. The throwable is
 * ignored, so its cause is not passed on.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class SyncLocationsErrorConsumer(private val emitter: ObservableEmitter<Boolean>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        emitter.onNext(false)
        emitter.onComplete()
    }

}
