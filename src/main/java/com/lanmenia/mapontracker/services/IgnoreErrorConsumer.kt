/*
 * RxJava error consumer that discards the Throwable, so errors pass silently.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {

    }

}
