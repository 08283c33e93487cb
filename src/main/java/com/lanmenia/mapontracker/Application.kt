package com.lanmenia.mapontracker

import com.lanmenia.gpstracker.R
import com.lanmenia.mapontracker.di.app.ApplicationComponent
import com.lanmenia.mapontracker.di.app.ApplicationModule
import com.lanmenia.mapontracker.dagger.application.DaggerApplicationComponent
import com.lanmenia.mapontracker.dagger.event.DaggerEventComponent
import com.lanmenia.mapontracker.dagger.event.EventComponent
import com.lanmenia.mapontracker.di.appevent.EventDatabaseModule
import com.lanmenia.mapontracker.di.location.DaggerLocationComponent
import com.lanmenia.mapontracker.dagger.location.LocationComponent
import com.lanmenia.mapontracker.di.location.LocationDatabaseModule
import com.lanmenia.mapontracker.dagger.preferences.ActivityRecognitionPreferenceComponent
import com.lanmenia.mapontracker.dagger.preferences.DaggerActivityRecognitionPreferenceComponent
import com.lanmenia.mapontracker.dagger.preferences.DaggerTrackerPreferenceComponent
import com.lanmenia.mapontracker.di.managers.PreferenceModule
import com.lanmenia.mapontracker.di.managers.SessionModule
import com.lanmenia.mapontracker.dagger.preferences.TrackerPreferenceComponent
import com.lanmenia.mapontracker.di.user.DaggerUserComponent
import com.lanmenia.mapontracker.dagger.user.UserComponent
import com.lanmenia.mapontracker.di.user.UserDatabaseModule
import com.lanmenia.mapontracker.dao.AnalyticsDao
import com.lanmenia.mapontracker.room.app_event.LocalAppEvent
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class Application : android.app.Application() {

    private val applicationComponent: ApplicationComponent by lazy {
        DaggerApplicationComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .build()
    }

    val userComponent: UserComponent by lazy {
        DaggerUserComponent
            .builder()
            .applicationModule(ApplicationModule(this))
            .userModule(UserDatabaseModule())
            .build()
    }

    val locationComponent: LocationComponent by lazy {
        DaggerLocationComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setLocationModule(LocationDatabaseModule())
            .build()
    }

    val eventComponent: EventComponent by lazy {
        DaggerEventComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setEventModule(EventDatabaseModule())
            .build()
    }

    val trackerPreferencesComponent: TrackerPreferenceComponent by lazy {
        DaggerTrackerPreferenceComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setDriverModule(PreferenceModule())
            .build()
    }


    val activityRecognitionPreferenceComponent: ActivityRecognitionPreferenceComponent by lazy {
        DaggerActivityRecognitionPreferenceComponent
            .builder()
            .setAppModule(ApplicationModule(this))
            .setVehicleModule(SessionModule())
            .build()
    }

    val analyticsDao: AnalyticsDao by lazy { AnalyticsDao() }

    private lateinit var localAppEventDao: LocalAppEventDao

    override fun onCreate() {
        super.onCreate()
        applicationComponent.inject(this)
        userComponent.inject(this)
        locationComponent.inject(this)
        trackerPreferencesComponent.inject(this)
        activityRecognitionPreferenceComponent.inject(this)
        eventComponent.inject(this)

        localAppEventDao = eventComponent.eventDao()

        b.a.a.a.e_2.a(getString(R.string.lokalise_api_token), getString(R.string.lokalise_project_id), this)
        b.a.a.a.e_2.a(false)
        b.a.a.a.e_2.l()

        // log tags end with the calling line number
        l.a.a_2.a(object : l.a.a_2.b_2() {
            override fun a(element: StackTraceElement): String? {
                return super.a(element) + ":" + element.lineNumber
            }
        })

        e.a.a.a.c_2.a(this, c.a.a.a_2())

        saveAppEvent("app-start", "ON_APP_START")
    }

    private fun logStatus(title: String, result: String) {
        l.a.a_2.a("$title status: $result")
    }

    private fun saveAppEvent(event_action: String, event_value: String) {
        l.a.a_2.a("apiEvent, saving " + event_action)
        val event = LocalAppEvent(
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            event_action,
            event_value
        )
        e.b.y.e.d.e_2<Unit>(Callable { localAppEventDao.insert(event) })
            .b(e.b.b0.a_2.b())
            .a(e.b.u.c.a_2.a())
            .a(
                e.b.x.d_2<Unit> { logStatus("Store local app event", "Okay") },
                e.b.x.d_2<Throwable> { t -> logStatus("Store local app event", "Failed with ${t.message}") })
    }

}
