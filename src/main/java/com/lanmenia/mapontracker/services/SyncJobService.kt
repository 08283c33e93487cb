/*
 * Runs a background job that uploads locally stored locations and app events under the first
 * stored user's key, and deletes each batch locally once the server answers "success". onStartJob
 * first zips the location and event counts and stops when their sum is zero. Otherwise syncUsers
 * picks the key, and doSyncWithKey zips the two upload branches into one boolean. Each branch
 * passes its ObservableEmitter<Boolean> down the chain, so the last step (delete done, or a
 * failure) emits one value and completes. Subscriptions are registered with one
 * CompositeDisposable that onStopJob clears, and a false result from either branch makes
 * jobFinished request a reschedule.
 */
package com.lanmenia.mapontracker.services

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.api.LocationService
import com.lanmenia.mapontracker.models.events.ApiEvenData
import com.lanmenia.mapontracker.models.events.ApiEvent
import com.lanmenia.mapontracker.models.events.EventRequest
import com.lanmenia.mapontracker.models.location.LocationRequest
import com.lanmenia.mapontracker.models.location.StatusResponse
import com.lanmenia.mapontracker.room.app_event.LocalAppEvent
import com.lanmenia.mapontracker.room.location.MaponLocation
import com.lanmenia.mapontracker.room.user.User
import com.lanmenia.mapontracker.rx.singleThreadTransformer
import com.lanmenia.mapontracker.utils.addTo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SyncJobService: JobService() {
    /**
     * Looked up through the Application on first access instead of at construction, like the other
     * DAOs below.
     */
    internal val localLocationDao by lazy {
        (application as Application).locationComponent.locationDao()
    }

    private val localAppEventDao by lazy {
        (application as Application).eventComponent.eventDao()
    }

    private val userDao by lazy {
        (application as Application).userComponent.userDao()
    }

    /**
     * Network client created on first use; SendLocationsSource posts each batch through it.
     */
    internal val locationNetworkDao by lazy {
        LocationService()
    }

    private val analyticsDao by lazy {
        (application as Application).analyticsDao
    }

    /**
     * Holds the sync chain's subscriptions so onStopJob can drop them all at once.
     */
    private val disposable = CompositeDisposable()
    internal fun accessDisposable() = disposable

    /**
     * Emits the stored location count once, then completes, so later emissions of locations() no
     * longer reach the zip in onStartJob. A read error is forwarded as onError, which fails the
     * zip and leads onStartJob to request a reschedule.
     */
    private fun observeLocationCount(): Observable<Int> = Observable.create(ObservableOnSubscribe<Int> { emitter ->
        localLocationDao.locations()
                .map(LocationListSizeMapper)
                .subscribe(LocationCountSuccessConsumer(emitter),
                   LocationCountErrorConsumer(emitter))
    })

    private object LocationListSizeMapper: Function<List<MaponLocation>, Int> {
        override fun apply(it: List<MaponLocation>): Int {
            return it.size
        }
    }

    private class LocationCountSuccessConsumer(private val emitter: ObservableEmitter<Int>): Consumer<Int> {
        override fun accept(t: Int) {
            Timber.d("getLocalLocationsCount $t")
            emitter.onNext(t)
            emitter.onComplete()
        }
    }

    private class LocationCountErrorConsumer(private val emitter: ObservableEmitter<Int>): Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.onError(t)
        }
    }

    /**
     * Same single-count contract as observeLocationCount, applied to stored app events.
     */
    private fun observeEventCount(): Observable<Int> = Observable.create(ObservableOnSubscribe<Int> { emitter ->
        localAppEventDao.getEvents()
                .map(EventListSizeMapper)
                .subscribe(EventCountSuccessConsumer(emitter),
                   EventCountErrorConsumer(emitter))
    })

    private object EventListSizeMapper: Function<List<LocalAppEvent>, Int> {
        override fun apply(it: List<LocalAppEvent>): Int {
            return it.size
        }
    }

    private class EventCountSuccessConsumer(private val emitter: ObservableEmitter<Int>): Consumer<Int> {
        override fun accept(t: Int) {
            Timber.d("getLocalEventsCount $t")
            emitter.onNext(t)
            emitter.onComplete()
        }
    }

    private class EventCountErrorConsumer(private val emitter: ObservableEmitter<Int>): Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.onError(t)
        }
    }

    /**
     * Returning true asks the dispatcher to retry the job later. clear disposes the pending
     * subscriptions but leaves the container usable for the next run.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        disposable.clear()
        return true
    }

    // Syncing only starts when locations or events are stored locally.
    override fun onStartJob(params: JobParameters?): Boolean {
        // Without parameters jobFinished could not be called, so the job reports itself done at
        // once.
        if (params == null) {
            return false
        }

        // Example: 3 stored locations and 0 events combine through IntSumCombiner to 3, so
        // checkCount continues to syncUsers. The counts are read on an io thread and the sum is
        // handled on the main thread.
        Observable
                .zip(observeLocationCount(),
                   observeEventCount(),
                   IntSumCombiner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Int> { checkCount(it, params) }, Consumer<Throwable> {
                    // A failed count read ends this run and asks for a reschedule.
                    Timber.d("jobFinished onStartJob true")
                    jobFinished(params, true)
                })
                .addTo(disposable)
        // True tells the dispatcher that work continues asynchronously until jobFinished is
        // called.
        return true
    }

    private fun checkCount(t: Int?, params: JobParameters) {
        if (t != null) {
            // A sum of zero means there is nothing to upload, so the job ends without a
            // reschedule.
            if (t > 0) {
                syncUsers(params)
            } else {
                Timber.d("jobFinished checkCount false")
                jobFinished(params, false)
            }
        }
    }

    /**
     * Only the first user's key is used. When there are no users, or the read fails, the job ends
     * without a reschedule, unlike a failed upload.
     */
    private fun syncUsers(params: JobParameters) {
        userDao.users()
                .subscribeOn(Schedulers.io())
                .compose(singleThreadTransformer())
                .subscribe(Consumer<List<User>> {
                    if (it.isEmpty()) jobFinished(params, false) else doSyncWithKey(it[0].key, params)
                }, Consumer<Throwable> {
                    Timber.d("jobFinished doSync false")
                    jobFinished(params, false)
                })
                .addTo(disposable)
    }

    // The job is rescheduled unless both locations and events were synced.
    private fun doSyncWithKey(key: String, params: JobParameters) {
        // Both uploads run side by side. Example: locations true and events false give false
        // through BooleanAndCombiner, so jobFinished(params, true) reschedules. Only true from
        // both branches ends the job for good.
        Observable
                .zip(syncLocations(key),
                   syncEvents(key),
                   BooleanAndCombiner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> {
                    if (it) {
                        Timber.d("jobFinished doSyncWithKey false")
                        jobFinished(params, false)
                    } else {
                        Timber.d("jobFinished doSyncWithKey true")
                        jobFinished(params, true)
                    }
                }, Consumer<Throwable> {
                    // An error reaching the zip is treated like a failed upload and also
                    // reschedules.
                    Timber.d("jobFinished doSyncWithKey throwable true")
                    jobFinished(params, true)
                })
                .addTo(disposable)

    }

    private object BooleanAndCombiner: BiFunction<Boolean, Boolean, Boolean> {
        override fun apply(t1: Boolean, t2: Boolean): Boolean {
            return t1 && t2
        }
    }

    private object IntSumCombiner: BiFunction<Int, Int, Int> {
        override fun apply(t1: Int, t2: Int): Int {
            return t1 + t2
        }
    }

    /**
     * Emits one boolean and completes. It is true when no locations are stored or the batch was
     * sent and deleted, and false on any read, send or delete failure.
     */
    private fun syncLocations(key: String) = Observable
            .create(SyncLocationsSource(this, key))

    private class SyncLocationsSource(private val service: SyncJobService,
                                      private val key: String): ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            service.localLocationDao
                    .locations()
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer<List<MaponLocation>> {
                        // An empty table counts as success, so zip still gets a value from this
                        // branch and the event branch alone decides the result.
                        if (it.isNotEmpty()) {
                            Timber.d("syncLocations sending")
                            service.sendLocations(it, key)
                                    .subscribe(Consumer<Boolean> { sent ->
                                        emitter.onNext(sent)
                                        emitter.onComplete()
                                    }, Consumer<Throwable> {
                                        emitter.onNext(false)
                                        emitter.onComplete()
                                    })
                                    .addTo(service.disposable)
                        } else {
                            Timber.d("syncLocations list empty")
                            emitter.onNext(true)
                            emitter.onComplete()
                        }
                    },
                            Consumer<Throwable> {
                                emitter.onNext(false)
                                emitter.onComplete()
                            })
                    .addTo(service.disposable)
        }
    }

    /**
     * The emitter is handed through SendLocationsResponseConsumer to deleteLocations, so the value
     * this observable emits is the outcome of the local delete, not just the upload.
     */
    internal fun sendLocations(list: List<MaponLocation>,
                              key: String) = Observable
            .create(SendLocationsSource(this, key, list))

    /**
     * service and list are public vals because SendLocationsResponseConsumer reads them to delete
     * the confirmed batch.
     */
    internal class SendLocationsSource(val service: SyncJobService,
                                       private val key: String,
                                       val list: List<MaponLocation>): ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            service.locationNetworkDao
                    .sendLocation(key, LocationRequest(list))
                    .subscribeOn(Schedulers.io())
                    .subscribe(SendLocationsResponseConsumer(this, emitter),
                               SendLocationsErrorConsumer(emitter))
                    .addTo(service.disposable)
        }
    }

    /**
     * Runs the delete on an io thread, then completes the send stage's emitter with true on
     * success or false on failure.
     */
    internal fun deleteLocations(list: List<MaponLocation>,
                                 emitter: ObservableEmitter<Boolean>) {
        SingleFromCallable<Unit> {
            localLocationDao.deleteThese(list.toList())
        }
                .subscribeOn(Schedulers.io())
                .subscribe(DeleteLocationsSuccessConsumer(emitter),
                           DeleteLocationsErrorConsumer(emitter))
                .addTo(disposable)
    }

    private class DeleteLocationsSuccessConsumer(private val emitter: ObservableEmitter<Boolean>): Consumer<Unit> {
        override fun accept(it: Unit) {
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    private class DeleteLocationsErrorConsumer(private val emitter: ObservableEmitter<Boolean>): Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    /**
     * Same single-boolean contract as syncLocations: true for an empty event table or a batch that
     * was sent and deleted, false on any read, send or delete failure.
     */
    private fun syncEvents(key: String): Observable<Boolean> = Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
        localAppEventDao.getEvents()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<List<LocalAppEvent>> { list ->
                    if (list.isNotEmpty()) {
                        Timber.d("syncEvents sending")
                        sendEvents(list, emitter, key)
                    } else {
                        Timber.d("syncEvents list empty")
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                }, SyncEventsErrorConsumer(emitter))
                .addTo(disposable)
    })

    private class SyncEventsErrorConsumer(private val emitter: ObservableEmitter<Boolean>): Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    /**
     * Every stored event goes into one EventRequest, each mapped to an ApiEvent named by its event
     * field with its ts value as data.
     */
    private fun sendEvents(list: List<LocalAppEvent>?,
                           emitter: ObservableEmitter<Boolean>,
                           key: String) {
        // A null list is treated like an empty one: nothing to send counts as success.
        if (list == null) {
            emitter.onNext(true)
            emitter.onComplete()
            Timber.d("sendEvents list empty")
        } else {
            analyticsDao.sendEvent(EventRequest(list.map {
                ApiEvent(name = it.event, data = ApiEvenData(it.ts))
            }), key)
                  .subscribeOn(Schedulers.io())
                  .subscribe(Consumer<StatusResponse> {
                      // Events are deleted only after the server confirms "success". Any other
                      // status keeps them stored for the next run and reports false.
                      if (it.status == "success") {
                          deleteEvents(list, emitter)
                      } else {
                          Timber.d("sendEvents not success")
                          emitter.onNext(false)
                          emitter.onComplete()
                      }
                  }, SendEventsErrorConsumer(emitter))
                  .addTo(disposable)
        }
    }

    private class SendEventsErrorConsumer(private val emitter: ObservableEmitter<Boolean>): Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.d("sendEvents throwable")
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    /**
     * Reports like deleteLocations: true after the stored events are removed, false if the delete
     * fails, then completes.
     */
    private fun deleteEvents(list: List<LocalAppEvent>, emitter: ObservableEmitter<Boolean>) {
        SingleFromCallable<Unit> {
            localAppEventDao.deleteThese(list)
        }
                .subscribeOn(Schedulers.io())
                .subscribe(DeleteEventsSuccessConsumer(emitter), DeleteEventsErrorConsumer(emitter))
                .addTo(disposable)

    }

    private class DeleteEventsSuccessConsumer(private val emitter: ObservableEmitter<Boolean>): Consumer<Unit> {
        override fun accept(t: Unit) {
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    private class DeleteEventsErrorConsumer(private val emitter: ObservableEmitter<Boolean>): Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.onNext(false)
            emitter.onComplete()
        }
    }
}
