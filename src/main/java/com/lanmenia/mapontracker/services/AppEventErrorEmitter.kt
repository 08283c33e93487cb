package com.lanmenia.mapontracker.services

import e.b.k_2
import io.reactivex.functions.Consumer

internal class AppEventErrorEmitter(private val emitter: k_2<Int>) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        emitter.a(error)
    }

}
