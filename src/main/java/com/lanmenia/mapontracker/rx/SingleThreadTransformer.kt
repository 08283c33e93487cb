package com.lanmenia.mapontracker.rx

import com.lanmenia.mapontracker.utils.isMainThread
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingleThreadTransformer<T> : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        // Re-emits each value on a scheduler chosen by the thread the value arrives on
        return upstream.flatMap { upstreamValue ->
            if (isMainThread()) {
                Single.just(upstreamValue).subscribeOn(Schedulers.io())
            } else {
                Single.just(upstreamValue).subscribeOn(AndroidSchedulers.mainThread())
            }
        }
    }

}
