/*
 * Keeps the last detected activity type in its own private SharedPreferences file, so it outlives
 * the process and can be wiped separately.
 */
package com.lanmenia.mapontracker.prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.location.DetectedActivity

class ActivityPrefs(application: Application) {
    /**
     * Uses its own file name, so clear() here leaves the app prefs file untouched.
     */
    val prefs: SharedPreferences = application.getSharedPreferences("mapon.tracker.activity.prefs", Context.MODE_PRIVATE)

    fun setActivityState(activityState: Int) {
        prefs.edit().putInt("mapon.tracker.is.activity", activityState).apply()
    }

    fun getActivityState(): Int {
        // Before any value is stored, or after clear(), this returns DetectedActivity.UNKNOWN.
        return prefs.getInt("mapon.tracker.is.activity", DetectedActivity.UNKNOWN)
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
