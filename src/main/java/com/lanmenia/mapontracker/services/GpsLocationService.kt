package com.lanmenia.mapontracker.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.NetworkInfo
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.firebase.jobdispatcher.Constraint
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest as GmsLocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.lanmenia.gpstracker.R
import com.lanmenia.mapontracker.api.EventService
import com.lanmenia.mapontracker.api.LocationService
import com.lanmenia.mapontracker.models.events.ApiEvenData
import com.lanmenia.mapontracker.models.events.ApiEvent
import com.lanmenia.mapontracker.models.events.EventRequest
import com.lanmenia.mapontracker.models.location.LocationRequest
import com.lanmenia.mapontracker.models.location.LocationWrapper
import com.lanmenia.mapontracker.prefs.ActivityPrefs
import com.lanmenia.mapontracker.prefs.AppPrefs
import com.lanmenia.mapontracker.room.app_event.LocalAppEvent
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao
import com.lanmenia.mapontracker.room.location.LocalLocationDao
import com.lanmenia.mapontracker.room.location.MaponLocation
import com.lanmenia.mapontracker.room.user.Day
import com.lanmenia.mapontracker.room.user.UserDao
import com.lanmenia.mapontracker.room.user.week.Week
import com.lanmenia.mapontracker.rx.singleThreadTransformer
import com.lanmenia.mapontracker.utils.addTo
import com.lanmenia.mapontracker.utils.FIVE
import com.lanmenia.mapontracker.utils.isAccurate
import com.lanmenia.mapontracker.utils.isJellyBeanMr2
import com.lanmenia.mapontracker.utils.isN
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class GpsLocationService : Service() {
    companion object {

        private fun color(
            context: Context,
            gps: Boolean,
            internet: Boolean
        ): Int {
            return when {
                gps && internet -> ContextCompat.getColor(context, android.R.color.holo_green_dark)
                !gps && internet -> ContextCompat.getColor(
                    context,
                    android.R.color.holo_orange_light
                )
                gps && !internet -> ContextCompat.getColor(
                    context,
                    android.R.color.holo_orange_light
                )
                else -> ContextCompat.getColor(context, android.R.color.holo_red_dark)
            }

        }

        @SuppressLint("NewApi")
        fun createNotification(
            ctx: Context,
            gps: Boolean,
            internet: Boolean
        ): Notification {
            val gpsNetwork = ctx.getString(R.string.gps_x_network_x).format(
                if (gps) ctx.getString(R.string.on) else ctx.getString(R.string.off),
                if (internet) ctx.getString(R.string.on) else ctx.getString(R.string.off)
            )

            val builder =
                NotificationCompat.Builder(ctx)
            return if (isN(Build.VERSION.SDK_INT)) {
                builder.setContentText(gpsNetwork)
                    .setContentTitle(ctx.getString(R.string.app_name))
                    .setColor(color(ctx, gps, internet))
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setChannelId("maponMobileTrackerChannel")
                    .setPriority(3)
                    .setOnlyAlertOnce(true)
                    .setVibrate(null)
                    .setSound(null)
                    .setWhen(System.currentTimeMillis())
                    .build()

            } else {
                builder.setContentText(gpsNetwork)
                    .setContentTitle(ctx.getString(R.string.app_name))
                    .setColor(color(ctx, gps, internet))
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setWhen(System.currentTimeMillis())
                    .build()
            }

        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    private val disposables = CompositeDisposable()

    private val localLocationDao: LocalLocationDao by lazy {
        (application as com.lanmenia.mapontracker.Application).locationComponent.locationDao()
    }

    private val localAppEventDao: LocalAppEventDao by lazy {
        (application as com.lanmenia.mapontracker.Application).eventComponent.eventDao()
    }

    private val userDao: UserDao by lazy {
        (application as com.lanmenia.mapontracker.Application).userComponent.userDao()
    }

    private var week: Week? = null
    private var day: Day? = null

    private val analyticsDao: EventService by lazy { (application as com.lanmenia.mapontracker.Application).analyticsDao }
    private val trackerPreferences: AppPrefs by lazy { (application as com.lanmenia.mapontracker.Application).trackerPreferencesComponent.preferenceStore() }
    private val locationNetworkDao: LocationService by lazy { DataFactory() }
    private val activityRecognitionPreferences: ActivityPrefs by lazy { (application as com.lanmenia.mapontracker.Application).activityRecognitionPreferenceComponent.sessionManager() }
    private val locationRequest: GmsLocationRequest by lazy { LocationRequestFactory() }
    private val fusedLocationClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    private val activityRecognitionClient: ActivityRecognitionClient by lazy { ActivityRecognitionClient(this) }

    private val powerManager: PowerManager by lazy { getSystemService(Context.POWER_SERVICE) as PowerManager }
    private val notificationManager: NotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    private val notificationChannel: NotificationChannel by lazy { NotificationChannelFactory()!! }

    private var serverKey = ""
    private var connected: Boolean = false
    private var gpsEnabled: Boolean = false
    private var activityState: Int = 0

    private val calendar: Calendar get() = CalendarFactory()

    private val jobDispatcher: FirebaseJobDispatcher by lazy { FirebaseJobDispatcher(GooglePlayDriver(this)) }

    override fun onCreate() {
        gpsEnabled = trackerPreferences.isGpsEnabled()
        connected = trackerPreferences.isLocationEnabled()
        activityRecognitionPreferences.clear()
        activityRecognitionPreferences.prefs.registerOnSharedPreferenceChangeListener(preferenceListener)

        activityRecognitionClient.requestActivityUpdates(
            2000L,
            pendingIntent()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val usersSubscription =
            userDao.users()
                .subscribeOn(Schedulers.io())
                .compose(singleThreadTransformer())
                .subscribe({
                    serverKey = it[0].key
                    this.week = it[0].week
                    this.day = it[0].day
                }, {})
        usersSubscription.addTo(disposables)

        val eventCountSubscription = Observable.interval(5, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .flatMap { localAppEventDao.getEvents().toObservable() }
            .filter { connected && it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { sendDatabaseEvents(it) }
        eventCountSubscription.addTo(disposables)


        val locationUpdateThread = Observable.interval(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                checkBatterySaver()
                setActivityState(getLocationMode(), false)
            }
        locationUpdateThread.addTo(disposables)
        startForeground(777, createNotification(this, gpsEnabled, connected))
        startLocationUpdates()
        val networkThread = ReactiveNetwork.observeNetworkConnectivity(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("network changed, has connection: ${it.state() == NetworkInfo.State.CONNECTED}")
                if (connected != (it.state() == NetworkInfo.State.CONNECTED)) onNetworkChanged(it.state() == NetworkInfo.State.CONNECTED)
                connected = it.state() == NetworkInfo.State.CONNECTED
            }, { connected = false })
        networkThread.addTo(disposables)
    }

    private fun pendingIntent(): PendingIntent {
        val i = Intent(this, ActivityRecognitionService::class.java)
        return PendingIntent.getService(this, 888, i, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.getStringExtra("action_service_extra")) {
            "action_stop_gps_service" -> {
                if (trackerPreferences.isTracking()) {
                    stopLocationUpdates()
                    checkSyncCount()
                    stopForeground(false)
                    notificationManager.cancel(777)
                    stopSelf()
                }
            }
        }
        return Service.START_STICKY
    }

    private fun startLocationUpdates() {
        jobDispatcher.cancel("sync_job")
        trackerPreferences.setTracking(true)
        saveAppEvent("start", "Start action")
        val locationMode = getLocationMode()
        setActivityState(locationMode, true)
        trackerPreferences.setLocationMode(locationMode)
        try {
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
            )
        } catch (e: SecurityException) {
            trackerPreferences.setTracking(false)
        }
    }

    private fun getLocationMode(): Int {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
        } else {
            -1
        }
    }

    private val locationCallback = object : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            notificationManager.notify(
                777,
                createNotification(applicationContext, gpsEnabled, connected)
            )
            Timber.d(
                "OnNewLocationResult --> LR null: ${locationResult == null}, Can Track: ${isWithinSchedule(
                    week,
                    calendar
                )}" )
            if (locationResult != null && isWithinSchedule(week, calendar) && isWithinDay(
                    day,
                    calendar.get(Calendar.HOUR_OF_DAY)
                )
            ) {
                onNewLocation(locationResult.lastLocation)
            }
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
            super.onLocationAvailability(locationAvailability)
            val newState = locationAvailability?.isLocationAvailable ?: false

            if (newState) {
                if (gpsEnabled != newState) saveAppEvent("gps-on", "GPS-ON action")
            } else {
                saveAppEvent("gps-off", "GPS-OFF action")
            }

            gpsEnabled = newState
            trackerPreferences.setGpsEnabled(gpsEnabled)
            notificationManager.notify(
                777,
                createNotification(applicationContext, gpsEnabled, connected)
            )
        }
    }

    private fun stopLocationUpdates() {
        try {
            fusedLocationClient.removeLocationUpdates(locationCallback)
            trackerPreferences.setTracking(false)
        } catch (exception: SecurityException) {
            trackerPreferences.setTracking(true)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        activityRecognitionClient.removeActivityUpdates(pendingIntent())
        activityRecognitionPreferences.prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        disposables.clear()
        saveAppEvent("stop", "Stop action")
    }

    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            activityState = prefs?.getInt(key, DetectedActivity.UNKNOWN) ?: DetectedActivity.UNKNOWN
        }

    // Schedules the sync job once the pending locations and app events pass the threshold
    private fun checkSyncCount() {
        Observable.zip(
            observeLocationCount(),
            observeEventCount(),
            BiFunction<Int, Int, Int> { locations, events -> locations + events }
        ).subscribeOn(Schedulers.io())
            .filter { it > 100 }
            .subscribe { scheduleSyncJob() }
    }

    private fun observeEventCount(): Observable<Int> {
        return Observable.create { obs ->
            localAppEventDao.getEvents()
                .map { it.size }
                .subscribe(AppEventSuccessEmitter(obs), AppEventErrorEmitter(obs))
        }
    }

    private fun observeLocationCount(): Observable<Int> {
        return Observable.create { obs ->
            localLocationDao.locations()
                .map { it.size }
                .subscribe(LocationSuccessEmitter(obs), LocationErrorEmitter(obs))
        }
    }

    private fun sendLocations(locations: List<MaponLocation>) {
        val disposable = locationNetworkDao.sendLocation(serverKey, LocationRequest(locations))
            .compose(singleThreadTransformer())
            .doOnSuccess {
                writeStatusLog("Update locations on server", "Okay")
                logStatus("Update locations on server", locations.size)
            }
            .doOnError {
                writeStatusLog("Update locations on server", "Failed")
            }
            .subscribe({
                if (it.status == "success") {
                    deleteLocations(locations)
                    setRequestStatus("api-req-success")
                } else {
                    setRequestStatus("api-req-fail")
                }
                setServerStatus("api-server-reachable")
            }, {
                writeStatusLog("Update locations on server", "Failed" + it.message)
                setServerStatus("api-server-unreachable")
            })

        disposable.addTo(disposables)
    }

    private fun writeStatusLog(centre: String, status: String) {
        Timber.d("$centre status: $status")
    }
    
    private fun sendDatabaseEvents(events: List<LocalAppEvent>) {
        Timber.d("sendDatabaseEvents")

        val apiEvents =
            events.map { ApiEvent(it.event, ApiEvenData(it.ts)) }
        val disposable = analyticsDao.sendEvent(EventRequest(apiEvents), serverKey)
            .compose(singleThreadTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it?.status == "success") {
                    deleteEvents(events)
                    setRequestStatus("api-req-success")
                } else {
                    setRequestStatus("api-req-fail")
                }

                setServerStatus("api-server-reachable")

            }, {
                Timber.d("sendDbEvent, throwable ${it.message}")
                setServerStatus("api-server-unreachable")
            })

        disposable.addTo(disposables)

    }

    private fun syncLocations() {
        val disposable = localLocationDao.locations()
            .subscribeOn(Schedulers.io())
            .compose(singleThreadTransformer())
            .doOnSuccess {
                writeStatusLog("Retrieve locations", "Okay")
                logStatus("Retrieve locations", it.size)
            }
            .doOnError {
                writeStatusLog("Retrieve locations", "Failed")
            }
            .subscribe({
                // At most 100 locations are sent per request
                if (it.size > 100) {
                    sendLocations(it.subList(0, 100))
                } else {
                    sendLocations(it)
                }
            }, {
                writeStatusLog("Retrieve locations", "Failed")
            })

        disposable.addTo(disposables)
    }

    private fun logStatus(centre: String, count: Int) {
        Timber.i("$centre count: $count")
    }

    private fun setServerStatus(status: String) {
        if (status != trackerPreferences.serverStatus) {
            trackerPreferences.setServerStatus(status)
            saveAppEvent(status, "SERVER_STATUS")
        }
    }

    private fun setRequestStatus(status: String) {
        if (status != trackerPreferences.requestStatus) {
            trackerPreferences.setRequestStatus(status)
            saveAppEvent(status, "API_REQUEST_STATUS")
        }
    }

    private fun setActivityState(mode: Int, force: Boolean) {
        val currentMode = trackerPreferences.locationMode
        if (force || currentMode != mode) {
            val event = when (mode) {
                Settings.Secure.LOCATION_MODE_BATTERY_SAVING -> "location-mode-network"
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY -> "location-mode-high"
                Settings.Secure.LOCATION_MODE_SENSORS_ONLY -> "location-mode-gps"
                else -> null
            }

            event?.let {
                trackerPreferences.setLocationMode(mode)
                saveAppEvent(event, "LOCATION_MODE")
            }
        }
    }

    private fun onNewLocation(location: Location) {
        Timber.d("OnNewLocation --> lat: ${location.latitude} lng: ${location.longitude}, accuracy: ${location.isAccurate()}")
        if (location.isAccurate()) {
            trackerPreferences.setInaccurateLocationCount(0)
            if (isJellyBeanMr2(Build.VERSION.SDK_INT)) {
                setMockState(location.isFromMockProvider)
                if (!location.isFromMockProvider) {
                    insertLocation(location)
                }
            } else {
                insertLocation(location)
            }
        } else {
            val incrementedCount = trackerPreferences.inaccurateLocationCount + 1
            if (incrementedCount == FIVE) {
                saveAppEvent("location-accuracy-bad", "LOCATION_ACCURACY_BAD")
                trackerPreferences.setInaccurateLocationCount(0)
            } else {
                trackerPreferences.setInaccurateLocationCount(incrementedCount)
            }
        }
    }

    private fun setMockState(isFromMock: Boolean) {
        if (trackerPreferences.isMockState != isFromMock) {
            trackerPreferences.setMockState(isFromMock)
            val event = if (isFromMock) "mock-on" else "mock-off"
            saveAppEvent(event, "Mock-ON action")
        }
    }

    private fun insertLocation(location: Location) {
        LocationWrapper(location, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        val localLocation = MaponLocation.map(location)

        val disposable = SingleFromCallable { localLocationDao.insert(localLocation) }
            .subscribeOn(Schedulers.io())
            .compose(singleThreadTransformer())
            .doOnSuccess {
                writeStatusLog("Insert location", "Okay")
                logStatus("Insert location", 1)
            }
            .doOnError {
                writeStatusLog("Insert location", "Failed")
            }
            .subscribe({
                syncLocations()
            }, {
                writeStatusLog("Insert location", "Failed")
            })

        disposable.addTo(disposables)
    }

    private fun deleteLocations(locations: List<MaponLocation>) {
        val disposable = SingleFromCallable { localLocationDao.deleteThese(locations) }
            .subscribeOn(Schedulers.io())
            .compose(singleThreadTransformer())
            .doOnSuccess {
                writeStatusLog("Delete local locations", "Okay")
                logStatus("Delete local locations", locations.size)
            }
            .doOnError {
                writeStatusLog("Delete local locations", "Failed")
            }
            .subscribe({}, {
                writeStatusLog("Delete local locations", "Failed")
            })

        disposable.addTo(disposables)
    }

    private fun onNetworkChanged(connected: Boolean?) {
        if (connected == null) return
        val eventName = if (connected) "network-on" else "network-off"
        saveAppEvent(eventName, if (connected) "NETWORK-ON action" else "NETWORK-OFF action")
    }

    private fun saveAppEvent(event: String, eventData: String) {
        Timber.d("apiEvent, saving $event")
        val localAppEvent = LocalAppEvent(
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            event,
            eventData
        )
        val disposable =
            SingleFromCallable { localAppEventDao.insert(localAppEvent) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    writeStatusLog("Store local app event", "Okay")
                }, {
                    writeStatusLog("Store local app event", "Failed with ${it.message}")
                })

        disposable.addTo(disposables)
    }

    private fun deleteEvents(events: List<LocalAppEvent>) {
        val disposable =
            SingleFromCallable { localAppEventDao.deleteThese(events) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        disposable.addTo(disposables)
    }

    private fun checkBatterySaver() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            val isBatterySaverCache = trackerPreferences.isBatterySaver
            val isReallyPowerSaver = powerManager.isPowerSaveMode
            if (isBatterySaverCache != isReallyPowerSaver) {
                trackerPreferences.setBatterySaver(isReallyPowerSaver)
                saveAppEvent(
                    if (isReallyPowerSaver) "battery-saver-on" else "battery-saver-off",
                    "BATTERY_SAVER"
                )
            }
        }
    }

    private fun scheduleSyncJob() {
        Timber.d("scheduleSyncJob")
        val myJob = jobDispatcher.newJobBuilder().apply {
            setService(SyncJobService::class.java)
            setConstraints(Constraint.ON_ANY_NETWORK)
            setTag("sync_job")
            setRecurring(true)
        }.build()
        jobDispatcher.mustSchedule(myJob)
    }

    private fun isWithinSchedule(week: Week?, calendar: Calendar): Boolean {
        if(week == null) return true
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> week.sunday
            Calendar.MONDAY -> week.monday
            Calendar.TUESDAY -> week.tuesday
            Calendar.WEDNESDAY -> week.wednesday
            Calendar.THURSDAY -> week.thursday
            Calendar.FRIDAY -> week.friday
            Calendar.SATURDAY -> week.saturday
            else -> true
        }
    }

    private fun isWithinDay(day: Day?, hour: Int): Boolean {
        if(day == null) return true
        val range = IntRange(day.fromHour, day.toHour)
        return range.contains(hour)
    }
}
