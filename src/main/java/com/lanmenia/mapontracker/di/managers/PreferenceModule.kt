/*
 * Builds AppPrefs from the Application; singleton scope makes repeated requests on the same
 * component return that single instance.
 */
package com.lanmenia.mapontracker.di.managers

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.prefs.AppPrefs
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PreferenceModule {
    @Provides
    @Singleton
    fun providePreferenceStore(application: Application): AppPrefs =
        AppPrefs(application)
}
