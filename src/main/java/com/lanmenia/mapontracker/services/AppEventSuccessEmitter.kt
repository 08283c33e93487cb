package com.lanmenia.mapontracker.services

import e.b.k_2
import io.reactivex.functions.Consumer

internal class AppEventSuccessEmitter(private val emitter: k_2<Int>) : Consumer<Int> {

    override fun accept(count: Int) {
        emitter.a(count)
        emitter.a()
    }

}
