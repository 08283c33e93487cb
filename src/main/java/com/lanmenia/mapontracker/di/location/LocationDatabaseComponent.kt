/*
 * Exposes the singleton location DAO; the builder must be given an ApplicationModule, because its
 * constructor takes the Application that the database module needs.
 */
package com.lanmenia.mapontracker.di.location

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.di.app.ApplicationModule
import com.lanmenia.mapontracker.room.location.LocalLocationDao
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [LocationDatabaseModule::class, ApplicationModule::class])
interface LocationDatabaseComponent {
    fun inject(app : Application)
    fun locationDao(): LocalLocationDao
}
