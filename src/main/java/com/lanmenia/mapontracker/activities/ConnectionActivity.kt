/*
 * Shows GPS and tracking status for a signed-in user and lets them start or stop
 * GpsLocationService by sending it intents that carry an "action_service_extra" string. Status
 * widgets are set once in onCreate from tracker preferences, then kept current by a preference
 * listener that is registered in onResume and removed in onDestroy. A start click only asks for
 * fine location permission; the start intent is sent only from a granted result in
 * onRequestPermissionsResult. Logout runs in sequence: delete users, delete locations, clear both
 * preference stores, then open LoginActivity as a fresh task. Foreground and background
 * transitions are stored as local app events on an IO thread.
 */
package com.lanmenia.mapontracker.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.binding.view.ViewClicks as RxView
import com.lanmenia.gpstracker.R
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.BaseActivity
import com.lanmenia.mapontracker.room.app_event.LocalAppEvent
import com.lanmenia.mapontracker.rx.observableThreadTransformer
import com.lanmenia.mapontracker.services.GpsLocationService
import com.lanmenia.mapontracker.utils.addTo
import com.lanmenia.mapontracker.utils.shortToast
import com.lanmenia.mapontracker.utils.start
import com.lanmenia.mapontracker.utils.status
import com.lanmenia.mapontracker.utils.statusConnection
import com.lanmenia.mapontracker.utils.statusGps

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.concurrent.TimeUnit

class ConnectionActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the button click subscriptions and the logout chains. It is cleared in onStop, so a
     * logout chain still running at that point is dropped. The app event inserts from saveAppEvent
     * are not added here, so an insert started in onPause is not cancelled by the clear in onStop.
     */
    private val disposables = CompositeDisposable()

    /**
     * Lazy, so the application component is reached only on first use, after the activity has been
     * attached to its Application.
     */
    private val trackerPreferences by lazy { (application as Application).trackerPreferencesComponent.preferenceStore() }

    private val activityRecognitionPreferences by
            lazy { (application as Application).activityRecognitionPreferenceComponent.sessionManager() }

    private val locationDao by lazy { (application as Application).locationComponent.locationDao() }

    private val userDao by lazy { (application as Application).userComponent.userDao() }

    private val localAppEventDao by lazy { (application as Application).eventComponent.eventDao() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.connection_activity)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Sets the widgets directly because the change listener is not registered until onResume.
        status(trackerPreferences.isTracking(), findViewById<Button>(R.id.bStartTracking), findViewById<Button>(R.id.bStopTracking))
        findViewById<ImageView>(R.id.gpsStatusIcon).statusGps(trackerPreferences.isGpsEnabled())
        findViewById<TextView>(R.id.gpsTextStatus).statusGps(trackerPreferences.isGpsEnabled())
        findViewById<ImageView>(R.id.connectionStatusIcon).statusConnection(trackerPreferences.isTracking())
        findViewById<TextView>(R.id.connectionTextStatus).statusConnection(trackerPreferences.isTracking())

        // Without permission it asks for it. With permission it refreshes the stored GPS flag, and
        // if tracking was already on it asks again, so that the granted result sends the start
        // intent to the service once more.
        if (!hasLocationPermission()) {
            requestLocationPermission()
        } else {
            refreshGpsStatus()
            if (trackerPreferences.isTracking()) {
                requestLocationPermission()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.connection_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onResume, so the listener stays registered while the
        // activity is paused or stopped.
        trackerPreferences.prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_settings -> {
                val intent = Intent(this@ConnectionActivity, SettingsActivity::class.java)
                startActivity(intent)
            }
            R.id.action_logout -> {
                // The stop intent is sent only when tracking is on. Logout itself continues
                // asynchronously after this.
                if (trackerPreferences.isTracking()) {
                    stopGpsService()
                }
                logoutUser()
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        saveAppEvent("app-background", "ON_BECOME_BACKGROUND")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grantResults array, which happens when the request is interrupted, matches
        // neither branch, so nothing happens.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION && !grantResults.isEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshGpsStatus()
                val intent = Intent(this, GpsLocationService::class.java)
                intent.putExtra("action_service_extra", "action_start_gps_service")
                startService(intent)
            } else {
                // On denial, an indefinite snackbar offers a button that opens the system app
                // details screen for the package named below.
                Snackbar.make(findViewById<RelativeLayout>(R.id.clContent),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", "com.lanmenia.gpstracker", null)
                            intent.data = uri
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            start(intent)
                        }.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered before refreshGpsStatus writes the GPS flag, so a changed value reaches the
        // listener.
        trackerPreferences.prefs.registerOnSharedPreferenceChangeListener(this)
        refreshGpsStatus()
        // Called directly because the listener fires only when a value changes; this covers the
        // case where the GPS flag was already up to date.
        onSharedPreferenceChanged(trackerPreferences.prefs, "mapon.tacker.is.gps")
        saveAppEvent("app-foreground", "ON_BECOME_FOREGROUND")
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Any other key is ignored. A null preferences object is read as false.
        when (key) {
            "mapon.tacker.is.gps" -> {
                findViewById<ImageView>(R.id.gpsStatusIcon).statusGps(sharedPreferences?.getBoolean(key, false) ?: false)
                findViewById<TextView>(R.id.gpsTextStatus).statusGps(sharedPreferences?.getBoolean(key, false) ?: false)
                // The connection description follows the GPS flag, not the tracking flag.
                findViewById<TextView>(R.id.connectionDescription).status(sharedPreferences?.getBoolean(key, false) ?: false)
            }
            "mapon.tracker.is.tracking" -> {
                status(sharedPreferences?.getBoolean(key, false) ?: false,
                        findViewById<Button>(R.id.bStartTracking),
                        findViewById<Button>(R.id.bStopTracking))
                findViewById<ImageView>(R.id.connectionStatusIcon).statusConnection(sharedPreferences?.getBoolean(key, false) ?: false)
                findViewById<TextView>(R.id.connectionTextStatus).statusConnection(sharedPreferences?.getBoolean(key, false) ?: false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribed in onStart and cleared in onStop, so each start makes a fresh pair of click
        // subscriptions rather than stacking them.
        RxView.clicks(findViewById<Button>(R.id.bStartTracking))
                .compose(observableThreadTransformer())
                .subscribe {
                    requestLocationPermission()
                }.addTo(disposables)

        RxView.clicks(findViewById<Button>(R.id.bStopTracking))
                .compose(observableThreadTransformer())
                .subscribe {
                    stopGpsService()
                }.addTo(disposables)
    }

    override fun onStop() {
        super.onStop()
        // clear() rather than dispose() leaves the container usable for the next onStart.
        disposables.clear()
    }

    /**
     * Second step of logout. On success, logout() clears the preferences before leaving. On
     * failure, LoginActivity opens without the preferences being cleared.
     */
    private fun clearLocationsAndLogin() {
        SingleFromCallable {
            locationDao.deleteAll()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    logout()
                }, {
                    val intent = Intent(this@ConnectionActivity, LoginActivity::class.java)
                    // CLEAR_TASK with NEW_TASK removes this activity from the back stack, so Back
                    // cannot return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }).addTo(disposables)
    }

    private fun logStatus(action: String, status: String) {
        Timber.d("$action status: $status")
    }

    private fun logout() {
        // Clears both preference stores, so the tracking flag read on the next launch starts out
        // false.
        activityRecognitionPreferences.clear()
        trackerPreferences.clear()
        val intent = Intent(this@ConnectionActivity, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * First step of logout. It deletes users off the main thread and then chains to location
     * deletion. If it fails, a toast is shown and the user stays on this screen.
     */
    private fun logoutUser() {
        SingleFromCallable {
            userDao.deleteAll()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    clearLocationsAndLogin()
                }, {
                    shortToast(getString(R.string.failed_to_log_out))
                }).addTo(disposables)
    }

    private fun refreshGpsStatus() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Stores whether the GPS provider is on. The listener is notified when this changes the
        // stored value.
        trackerPreferences.setGpsEnabled(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
    }

    private fun requestLocationPermission() {
        // The rationale is shown when the system reports an earlier denial. The permission request
        // then waits until the user taps OK.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(findViewById<RelativeLayout>(R.id.clContent),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok) {
                ActivityCompat.requestPermissions(this@ConnectionActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            }.show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
        }
    }

    private fun hasLocationPermission(): Boolean =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * The service is stopped by a startService call whose extra names the stop action. Any effect
     * on the widgets arrives through the preference listener.
     */
    private fun stopGpsService() {
        val intent = Intent(this@ConnectionActivity, GpsLocationService::class.java)
        intent.putExtra("action_service_extra", "action_stop_gps_service")
        startService(intent)
    }

    private fun saveAppEvent(type: String, event: String) {
        Timber.d("apiEvent, saving $type")
        // The timestamp is in whole seconds, with the remainder truncated: for example, 12,999 ms
        // becomes 12.
        val appEvent = LocalAppEvent(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                type,
                event)

        // The insert runs on an IO thread and the result is logged on the main thread. A failure
        // is only logged and is not retried.
        SingleFromCallable {
            localAppEventDao.insert(appEvent)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    logStatus("Store local app event", "Okay")
                }, {
                    logStatus("Store local app event", "Failed with ${it.message}")
                })
    }

    companion object {
        // Request code for the fine location permission dialog
        private const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 999
    }
}
