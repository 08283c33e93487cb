package com.lanmenia.mapontracker.services

import io.reactivex.functions.Consumer
import l.a.a_2

internal object RemoveErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        a_2.a("event not removed " + error.message)
    }

}
