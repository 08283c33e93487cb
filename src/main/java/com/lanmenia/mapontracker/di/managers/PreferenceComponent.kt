package com.lanmenia.mapontracker.di.managers

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.prefs.AppPrefs
import dagger.Component

@Component(modules = [PreferenceModule::class])
interface PreferenceComponent {
    fun inject(app : Application)

    fun preferenceStore(): AppPrefs
}
