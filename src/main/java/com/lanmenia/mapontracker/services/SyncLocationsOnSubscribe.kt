/*
 * Reads the stored locations, sends them in batches of up to 100, and reports on the main thread
 * whether every send succeeded.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.utils.addTo

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SyncLocationsOnSubscribe(val service: SyncJobService,
                               val key: String) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        // For example, 250 stored locations give batches of 100, 100 and 50. flatMap merges the
        // three send results, and toList collects them into one list for the success consumer.
        val disposable = service.localLocationDao
            .locations()
            .subscribeOn(Schedulers.io())
            .flattenAsObservable(PassThroughFunction)
            .buffer(100)
            .flatMap(SendBatchFunction(this))
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SyncLocationsSuccessConsumer(emitter),
               SyncLocationsErrorConsumer(emitter))
        disposable.addTo(service.accessDisposable())
    }
}
