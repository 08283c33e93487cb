/*
 * Reports a failed location upload as false and completes, rather than passing the error on.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class SendLocationsErrorConsumer(private val emitter: ObservableEmitter<Boolean>): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        emitter.onNext(false)
        emitter.onComplete()
    }
}
