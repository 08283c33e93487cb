package com.lanmenia.mapontracker.di.location

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.room.location.LocalLocationDao
import dagger.Component

@Component(modules = [LocationDatabaseModule::class])
interface LocationDatabaseComponent {
    fun inject(app : Application)
    fun locationDao(): LocalLocationDao
}
