package com.lanmenia.mapontracker.di.managers

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.prefs.ActivityPrefs
import dagger.Component

@Component(modules = [SessionModule::class])
interface SessionComponent {
    fun inject(app : Application)

    fun sessionManager(): ActivityPrefs
}
