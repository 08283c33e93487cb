/*
 * Builds the Room event database on the application context and takes its DAO from it; both are
 * singletons scoped to the enclosing component instance.
 */
package com.lanmenia.mapontracker.di.appevent

import android.arch.persistence.room.Room
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.room.app_event.EventDatabase
import com.lanmenia.mapontracker.room.app_event.LocalAppEventDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class EventDatabaseModule {
    @Provides
    @Singleton
    fun provideEventDatabase(application: Application): EventDatabase {
        // The file name differs from the location and user databases, so the three stores never
        // share a file.
        return Room.databaseBuilder(
            application.applicationContext,
            EventDatabase::class.java,
            "fleet-tracker-event-database"
        ).build()
    }

    @Provides
    @Singleton
    fun provideEventDao(eventDatabase: EventDatabase): LocalAppEventDao = eventDatabase.eventDao()
}
