/*
 * Combines a stream with a second stream into pairs of each one's latest value.
 */
package com.lanmenia.mapontracker.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction

class PairWithLatestTransformer<S, T>(private val second: Observable<T>) : ObservableTransformer<S, Pair<S, T>> {

    override fun apply(upstream: Observable<S>): ObservableSource<Pair<S, T>> {
        // combineLatest emits nothing until both streams have emitted once. After that, every
        // emission from either side yields a new Pair with the other side's most recent value.
        return Observable.combineLatest(upstream, second, BiFunction<S, T, Pair<S, T>> { firstValue, secondValue ->
            Pair(firstValue, secondValue)
        })
    }

}
