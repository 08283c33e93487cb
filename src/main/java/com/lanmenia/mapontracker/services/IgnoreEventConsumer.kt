package com.lanmenia.mapontracker.services

import g.l_2
import io.reactivex.functions.Consumer

internal object IgnoreEventConsumer : Consumer<l_2> {

    override fun accept(t: l_2?) {

    }

}
