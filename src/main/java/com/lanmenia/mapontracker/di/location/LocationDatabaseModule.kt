/*
 * Creates one Room location database per component on the application context, and provides its
 * DAO from that same instance.
 */
package com.lanmenia.mapontracker.di.location

import android.arch.persistence.room.Room
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.room.location.LocalLocationDao
import com.lanmenia.mapontracker.room.location.LocationDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LocationDatabaseModule {
    @Provides
    @Singleton
    fun provideLocationDatabase(application: Application): LocationDatabase {
        return Room.databaseBuilder(
            application.applicationContext,
            LocationDatabase::class.java,
            "fleet-tracker-location-database"
        ).build()
    }

    /**
     * Room's default builder rejects queries on the main thread, so callers of this DAO must run
     * off it.
     */
    @Provides
    @Singleton
    fun provideLocationDao(locationDatabase: LocationDatabase): LocalLocationDao = locationDatabase.locationDao()
}
