/*
 * Exposes the singleton UserDao backed by the user Room database; the builder needs an
 * ApplicationModule instance to supply the Application.
 */
package com.lanmenia.mapontracker.di.user

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.di.app.ApplicationModule
import com.lanmenia.mapontracker.room.user.UserDao
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [UserDatabaseModule::class, ApplicationModule::class])
interface UserDatabaseComponent {
    fun inject(app : Application)
    fun userDao(): UserDao
}
