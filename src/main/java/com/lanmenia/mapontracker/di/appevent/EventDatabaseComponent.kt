/*
 * Exposes the singleton event DAO; the generated builder must be given an ApplicationModule
 * instance, because that module has no no-argument constructor.
 */
package com.lanmenia.mapontracker.di.appevent

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.di.app.ApplicationModule
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [EventDatabaseModule::class, ApplicationModule::class])
interface EventDatabaseComponent {
    fun inject(app : Application)
    fun eventDao(): LocalAppEventDao
}
