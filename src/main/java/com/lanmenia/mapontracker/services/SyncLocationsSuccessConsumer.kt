/*
 * Reduces the per-batch results to one value that is true only if every batch returned true. An
 * empty list, meaning nothing was sent, also gives true.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class SyncLocationsSuccessConsumer(
    private val emitter: ObservableEmitter<Boolean>
) : Consumer<List<Boolean>> {

    override fun accept(list: List<Boolean>) {
        emitter.onNext(list.all { it == true })
        emitter.onComplete()
    }
}
