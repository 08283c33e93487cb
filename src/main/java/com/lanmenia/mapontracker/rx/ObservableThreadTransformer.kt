package com.lanmenia.mapontracker.rx

import com.lanmenia.mapontracker.utils.isMainThread
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObservableThreadTransformer<T> : ObservableTransformer<T, T> {


    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // Re-emits each value on a scheduler chosen by the thread the value arrives on
        return upstream.flatMap { upstreamValue ->
            if (isMainThread()) {
                Observable.just(upstreamValue).subscribeOn(Schedulers.io())
            } else {
                Observable.just(upstreamValue).subscribeOn(AndroidSchedulers.mainThread())
            }
        }
    }

}
