/*
 * Opens the user Room database on the application context under its own file name and provides its
 * DAO; both are created once per enclosing component instance.
 */
package com.lanmenia.mapontracker.di.user

import android.arch.persistence.room.Room
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.room.user.UserDao
import com.lanmenia.mapontracker.room.user.UserDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UserDatabaseModule {
    @Provides
    @Singleton
    fun provideUserDatabase(application: Application): UserDatabase {
        return Room.databaseBuilder(
            application.applicationContext,
            UserDatabase::class.java,
            "fleet-tracker-database"
        ).build()
    }

    /**
     * The DAO comes from the scoped database, so every caller on one component shares the same
     * database.
     */
    @Provides
    @Singleton
    fun provideUserDao(userDatabase: UserDatabase): UserDao = userDatabase.userDao()
}
