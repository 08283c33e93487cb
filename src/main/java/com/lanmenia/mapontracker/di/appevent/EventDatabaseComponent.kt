package com.lanmenia.mapontracker.di.appevent

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao
import dagger.Component

@Component(modules = [EventDatabaseModule::class])
interface EventDatabaseComponent {
    fun inject(app : Application)
    fun eventDao(): LocalAppEventDao
}
