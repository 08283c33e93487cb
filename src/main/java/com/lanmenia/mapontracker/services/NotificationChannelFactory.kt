/*
 * Builds the notification channel on Android O and later, and returns null below O.
 */
package com.lanmenia.mapontracker.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

internal object NotificationChannelFactory : () -> NotificationChannel? {

    override fun invoke(): NotificationChannel? {
        // NotificationChannel exists only from API 26, so older devices get null, and callers must
        // handle that.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                "maponMobileTrackerChannel",
                "ExampleMobileTrackerChannel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        } else {
            null
        }
    }

}
