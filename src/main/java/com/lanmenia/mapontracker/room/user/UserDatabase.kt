/*
 * Room database holding only the User table; changing the User schema requires raising the version
 * and supplying a migration.
 */
package com.lanmenia.mapontracker.room.user

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
}
