/*
 * Exposes one AppPrefs per component instance; PreferenceModule builds it from the Application
 * that a supplied ApplicationModule provides.
 */
package com.lanmenia.mapontracker.di.managers

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.di.app.ApplicationModule
import com.lanmenia.mapontracker.prefs.AppPrefs
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [PreferenceModule::class, ApplicationModule::class])
interface PreferenceComponent {
    fun inject(app : Application)

    fun preferenceStore(): AppPrefs
}
