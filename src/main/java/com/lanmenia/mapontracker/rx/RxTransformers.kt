/*
 * Factory functions that return new transformer instances for use with compose().
 */
package com.lanmenia.mapontracker.rx

import io.reactivex.Observable

fun <T> observableThreadTransformer() = ObservableThreadTransformer<T>()

fun <T> singleThreadTransformer() = SingleThreadTransformer<T>()

/**
 * S usually has to be written explicitly, since only T can be inferred from the argument.
 */
fun <S, T> pairWithLatest(second: Observable<T>) = PairWithLatestTransformer<S, T>(second)
