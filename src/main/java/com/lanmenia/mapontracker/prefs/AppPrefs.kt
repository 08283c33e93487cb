/*
 * Persists tracker state in one private SharedPreferences file: tracking on or off, location mode,
 * GPS and mock flags, battery saver, the last request and server status strings, and an
 * inaccurate-location counter. Getters return fixed defaults when a key is absent. Setters write
 * with apply(), so a write reaches disk in the background while in-memory reads see it at once.
 */
package com.lanmenia.mapontracker.prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.support.annotation.RequiresApi

class AppPrefs(application: Application) {
    /**
     * Separate file from ActivityPrefs, so each clear() only affects its own keys.
     */
    val prefs: SharedPreferences = application.getSharedPreferences("mapon.tracker.application.prefs", Context.MODE_PRIVATE)

    /**
     * Defaults to false, so a fresh install or a cleared file reads as not tracking.
     */
    fun isTracking(): Boolean {
        return prefs.getBoolean("mapon.tracker.is.tracking", false)
    }

    fun isLocationEnabled(): Boolean {
        return prefs.getBoolean("mapon.tracker.is.location", false)
    }

    fun isGpsEnabled(): Boolean {
        // This key is spelled differently from the others, so setGpsEnabled and this getter must
        // keep the same string.
        return prefs.getBoolean("mapon.tacker.is.gps", false)
    }

    /**
     * Defaults to Settings.Secure.LOCATION_MODE_OFF when no mode has been saved.
     */
    val locationMode: Int
        get() = prefs.getInt("mapon.tracker.location_mode", Settings.Secure.LOCATION_MODE_OFF)

    /**
     * An empty string means no status has been recorded yet. The same holds for serverStatus.
     */
    val requestStatus: String
        get() = prefs.getString("mapon.tracker.api_request_status", "")

    val serverStatus: String
        get() = prefs.getString("mapon.tracker.api_server_status", "")

    /**
     * Starts at 0, and callers store the new total rather than adding to it.
     */
    val inaccurateLocationCount: Int
        get() = prefs.getInt("mapon.tracker.inaccurate_location_count", 0)

    val isMockState: Boolean
        get() = prefs.getBoolean("mapon.tracker.mock_state", false)

    val isBatterySaver: Boolean
        /**
         * The annotation on the getter means lint asks callers to check for Lollipop or later. The
         * setter is marked the same way.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        get() {
            return prefs.getBoolean("mapon.tracker.battery_saver", false)
        }

    /**
     * apply() returns before the write is on disk, and a later apply() of the same key wins.
     */
    fun setTracking(isTracking: Boolean) {
        prefs.edit().putBoolean("mapon.tracker.is.tracking", isTracking).apply()
    }

    fun setLocationMode(locationMode: Int) {
        prefs.edit().putInt("mapon.tracker.location_mode", locationMode).apply()
    }

    fun setRequestStatus(status: String) {
        prefs.edit().putString("mapon.tracker.api_request_status", status).apply()
    }

    fun setServerStatus(status: String) {
        prefs.edit().putString("mapon.tracker.api_server_status", status).apply()
    }

    fun setInaccurateLocationCount(inaccurateLocCount: Int) {
        prefs.edit().putInt("mapon.tracker.inaccurate_location_count", inaccurateLocCount).apply()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun setBatterySaver(batterySaver: Boolean) {
        prefs.edit().putBoolean("mapon.tracker.battery_saver", batterySaver).apply()
    }

    fun setMockState(mockState: Boolean) {
        prefs.edit().putBoolean("mapon.tracker.mock_state", mockState).apply()
    }

    fun setGpsEnabled(isGpsEnabled: Boolean) {
        prefs.edit().putBoolean("mapon.tacker.is.gps", isGpsEnabled).apply()
    }

    /**
     * Removes every key in this file, so each getter returns its default afterwards.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

}
