/*
 * RxJava and thread helpers: an infix form for adding a Disposable to a composite, and a
 * main-thread check.
 */
package com.lanmenia.mapontracker.utils

import android.os.Looper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

infix fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

fun isMainThread(): Boolean {
    // Uses identity comparison against the main looper's thread, so it is true only on the main
    // thread.
    return Looper.getMainLooper().thread === Thread.currentThread()
}
