/*
 * An Rx transformer that makes each upstream value reach downstream on the Android main thread. It
 * checks the current thread per item.
 */
package com.lanmenia.mapontracker.rx

import com.lanmenia.mapontracker.utils.isMainThread
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObservableThreadTransformer<T> : ObservableTransformer<T, T> {


    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // Delivers each value on the main thread, where screens and services use it
        return upstream.flatMap { upstreamValue ->
            if (isMainThread()) {
                Observable.just(upstreamValue)
            } else {
                Observable.just(upstreamValue).subscribeOn(AndroidSchedulers.mainThread())
            }
        }
    }

}
