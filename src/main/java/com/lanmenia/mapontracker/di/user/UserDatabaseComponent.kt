package com.lanmenia.mapontracker.di.user

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.room.user.UserDao
import dagger.Component

@Component(modules = [UserDatabaseModule::class])
interface UserDatabaseComponent {
    fun inject(app : Application)
    fun userDao(): UserDao
}
