package com.lanmenia.mapontracker.services

import android.app.IntentService
import android.content.Intent
import com.google.android.gms.location.ActivityRecognitionResult
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.preferences.ActivityRecognitionPreferences
import com.lanmenia.mapontracker.utils.isBelievable

class ActivityRecognitionService : IntentService("ActivityRecognitionServiceIS") {

    private val activityRecognitionPreferences: ActivityRecognitionPreferences by lazy {
        (application as Application).getActivityRecognitionPreferenceComponent().provideActivityRecognitionPreferences()
    }

    override fun onHandleIntent(intent: Intent?) {
        val activityRecognitionResult = ActivityRecognitionResult.extractResult(intent)
        val doing = activityRecognitionResult.mostProbableActivity

        if (isBelievable(doing.confidence)) {
            activityRecognitionPreferences.setActivityState(doing.type)
        }
    }

    companion object {

    }

}
