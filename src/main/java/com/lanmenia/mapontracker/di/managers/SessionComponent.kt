/*
 * Exposes the ActivityPrefs instance as sessionManager, one per component instance; the
 * Application comes from an ApplicationModule that the builder must receive.
 */
package com.lanmenia.mapontracker.di.managers

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.di.app.ApplicationModule
import com.lanmenia.mapontracker.prefs.ActivityPrefs
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [SessionModule::class, ApplicationModule::class])
interface SessionComponent {
    fun inject(app : Application)

    fun sessionManager(): ActivityPrefs
}
