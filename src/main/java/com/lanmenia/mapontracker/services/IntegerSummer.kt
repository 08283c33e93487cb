/*
 * Adds two Int counts; sums past Int.MAX_VALUE wrap around.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.functions.BiFunction

internal object IntegerSummer : BiFunction<Int, Int, Int> {

    override fun apply(t1: Int, t2: Int): Int {
        return t1 + t2
    }

}
