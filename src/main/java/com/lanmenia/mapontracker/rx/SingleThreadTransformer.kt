/*
 * The Single version of the main-thread hop. It moves the single success value onto the Android
 * main thread unless it already arrives there.
 */
package com.lanmenia.mapontracker.rx

import com.lanmenia.mapontracker.utils.isMainThread
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingleThreadTransformer<T> : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        // Delivers each value on the main thread, where screens and services use it
        return upstream.flatMap { upstreamValue ->
            if (isMainThread()) {
                Single.just(upstreamValue)
            } else {
                Single.just(upstreamValue).subscribeOn(AndroidSchedulers.mainThread())
            }
        }
    }

}
