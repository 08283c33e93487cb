/*
 * Predicate that keeps only counts above zero, so both zero and negative values are dropped.
 */
package com.lanmenia.mapontracker.services

import io.reactivex.functions.Predicate

internal object PositiveIntegerFilter : Predicate<Int> {

    override fun test(i: Int): Boolean {
        return i > 0
    }

}
