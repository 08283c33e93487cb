/*
 * Builds ActivityPrefs from the Application; singleton scope means each SessionComponent hands out
 * one shared instance.
 */
package com.lanmenia.mapontracker.di.managers

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.prefs.ActivityPrefs
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SessionModule {
    @Provides
    @Singleton
    fun provideSessionManager(application: Application): ActivityPrefs =
        ActivityPrefs(application)
}
