/*
 * RxJava consumer that accepts Unit events and does nothing with them.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.functions.Consumer

internal object IgnoreEventConsumer : Consumer<Unit> {

    override fun accept(t: Unit?) {

    }

}
