/*
 * Builds the app-wide Dagger components lazily and exposes all of them except
 * applicationComponent, so activities can reach their DAOs, as StartActivity does through
 * userComponent. Each component gets its own ApplicationModule around this Application. onCreate
 * forces every component into existence by injecting into this object, then takes the event DAO
 * from eventComponent. It then sets up Lokalise translations, a Timber debug tree and Crashlytics
 * via Fabric. Its last step records an app-start event, written to the local event table on an IO
 * thread with the outcome logged on the main thread.
 */
package com.lanmenia.mapontracker

import app.localization.LokaliseSdk
import com.lanmenia.gpstracker.R
import com.lanmenia.mapontracker.di.app.ApplicationComponent
import com.lanmenia.mapontracker.di.app.ApplicationModule
import com.lanmenia.mapontracker.di.app.DaggerAppComponent
import com.lanmenia.mapontracker.di.appevent.DaggerAppEventComponent
import com.lanmenia.mapontracker.di.appevent.EventDatabaseComponent
import com.lanmenia.mapontracker.di.appevent.EventDatabaseModule
import com.lanmenia.mapontracker.di.location.DaggerLocationComponent
import com.lanmenia.mapontracker.di.location.LocationDatabaseComponent
import com.lanmenia.mapontracker.di.location.LocationDatabaseModule
import com.lanmenia.mapontracker.di.managers.SessionComponent
import com.lanmenia.mapontracker.di.managers.DaggerSessionComponent
import com.lanmenia.mapontracker.di.managers.DaggerPreferenceComponent
import com.lanmenia.mapontracker.di.managers.PreferenceModule
import com.lanmenia.mapontracker.di.managers.SessionModule
import com.lanmenia.mapontracker.di.managers.PreferenceComponent
import com.lanmenia.mapontracker.di.user.DaggerUserComponent
import com.lanmenia.mapontracker.di.user.UserDatabaseComponent
import com.lanmenia.mapontracker.di.user.UserDatabaseModule
import com.lanmenia.mapontracker.api.EventService
import com.lanmenia.mapontracker.room.app_event.LocalAppEvent
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class Application : android.app.Application() {

    /**
     * Private, so only onCreate uses it; it is built when onCreate first touches it.
     */
    private val applicationComponent: ApplicationComponent by lazy {
        DaggerAppComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .build()
    }

    /**
     * Public so activities can fetch DAOs from it; StartActivity reads userDao() here. Like the
     * other components, it holds a fresh ApplicationModule rather than a shared one.
     */
    val userComponent: UserDatabaseComponent by lazy {
        DaggerUserComponent
            .builder()
            .applicationModule(ApplicationModule(this))
            .userModule(UserDatabaseModule())
            .build()
    }

    val locationComponent: LocationDatabaseComponent by lazy {
        DaggerLocationComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setLocationModule(LocationDatabaseModule())
            .build()
    }

    val eventComponent: EventDatabaseComponent by lazy {
        DaggerAppEventComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setEventModule(EventDatabaseModule())
            .build()
    }

    val trackerPreferencesComponent: PreferenceComponent by lazy {
        DaggerPreferenceComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setPreferenceModule(PreferenceModule())
            .build()
    }


    val activityRecognitionPreferenceComponent: SessionComponent by lazy {
        DaggerSessionComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setSessionModule(SessionModule())
            .build()
    }

    /**
     * Built on first access only; nothing in this class reads it.
     */
    val analyticsDao: EventService by lazy { EventService() }

    /**
     * Assigned in onCreate. saveAppEvent reads it, so calling that before the assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localAppEventDao: LocalAppEventDao

    override fun onCreate() {
        super.onCreate()
        // Each inject call also triggers the lazy build of its component, so all six are built
        // here on the main thread before the rest of onCreate.
        applicationComponent.inject(this)
        userComponent.inject(this)
        locationComponent.inject(this)
        trackerPreferencesComponent.inject(this)
        activityRecognitionPreferenceComponent.inject(this)
        eventComponent.inject(this)

        // Must come after the eventComponent setup and before saveAppEvent below.
        localAppEventDao = eventComponent.eventDao()

        // The token and project id come from string resources; the SDK is initialised before
        // translations are requested.
        LokaliseSdk.init(getString(R.string.lokalise_api_token), getString(R.string.lokalise_project_id), this)
        LokaliseSdk.setLoggingEnabled(false)
        LokaliseSdk.updateTranslations()

        // log tags end with the calling line number
        Timber.plant(object : Timber.DebugTree() {
            override fun createStackElementTag(element: StackTraceElement): String? {
                return super.createStackElementTag(element) + ":" + element.lineNumber
            }
        })

        Fabric.with(this, Crashlytics())

        // Runs last, so the DAO and logging are ready when the event is stored.
        saveAppEvent("app-start", "ON_APP_START")
    }

    private fun logStatus(title: String, result: String) {
        Timber.d("$title status: $result")
    }

    /**
     * Stamps the event with the current time in whole seconds; toSeconds truncates, so 5999 ms
     * becomes 5.
     */
    private fun saveAppEvent(eventName: String, action: String) {
        Timber.d("apiEvent, saving " + eventName)
        val event = LocalAppEvent(
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            eventName,
            action
        )
        // The insert runs on the IO scheduler and both callbacks run on the main thread. A failure
        // only reaches the log, and the event is not retried.
        SingleFromCallable<Unit>(Callable { localAppEventDao.insert(event) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Unit> { logStatus("Store local app event", "Okay") },
                Consumer<Throwable> { t -> logStatus("Store local app event", "Failed with ${t.message}") })
    }

}
