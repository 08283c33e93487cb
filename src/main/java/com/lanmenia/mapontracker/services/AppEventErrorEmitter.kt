/*
 * Forwards a Throwable into an ObservableEmitter, ending that Observable with the error.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class AppEventErrorEmitter(private val emitter: ObservableEmitter<Int>) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        emitter.onError(error)
    }

}
