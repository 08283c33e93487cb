package com.lanmenia.mapontracker.services

import g.l_2
import io.reactivex.functions.Consumer
import l.a.a_2

internal object RemovedEventLogger : Consumer<l_2> {

    override fun accept(value: l_2) {
        a_2.a("event removed")
    }

}
