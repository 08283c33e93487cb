/*
 * IntentService that receives activity-recognition results and records the most probable activity
 * type in preferences. It saves the type only when isBelievable accepts the confidence. Intents
 * are handled one at a time on the service's worker thread.
 */
package com.lanmenia.mapontracker.services

import android.app.IntentService
import android.content.Intent
import com.google.android.gms.location.ActivityRecognitionResult
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.prefs.ActivityPrefs
import com.lanmenia.mapontracker.utils.isBelievable

class ActivityRecognitionService : IntentService("ActivityRecognitionServiceIS") {

    /**
     * Lazy, so the component is only looked up once the service is attached to the Application.
     */
    private val activityRecognitionPreferences: ActivityPrefs by lazy {
        (application as Application).activityRecognitionPreferenceComponent.sessionManager()
    }

    override fun onHandleIntent(intent: Intent?) {
        val activityRecognitionResult = ActivityRecognitionResult.extractResult(intent)
        val doing = activityRecognitionResult.mostProbableActivity

        // Results that isBelievable rejects leave the stored state unchanged.
        if (isBelievable(doing.confidence)) {
            activityRecognitionPreferences.setActivityState(doing.type)
        }
    }

    companion object {

    }

}
