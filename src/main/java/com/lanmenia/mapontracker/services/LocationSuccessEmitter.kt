/*
 * Pushes one count to the emitter, then completes it, so subscribers see exactly one value.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class LocationSuccessEmitter(private val emitter: ObservableEmitter<Int>) : Consumer<Int> {

    override fun accept(count: Int) {
        emitter.onNext(count)
        emitter.onComplete()
    }

}
