/*
 * Central place where screens get their view model factories. It wires each factory to its data
 * source: a new AuthService for login, and the application's user component DAO for settings.
 */
package com.lanmenia.mapontracker.factory

import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.api.AuthService
import com.lanmenia.mapontracker.room.user.UserDao

object ViewModelFactoryProvider {

    /**
     * Each call builds a new factory backed by a new AuthService.
     */
    fun provideLoginFactory(): LoginViewModelFactory {
        return LoginViewModelFactory(provideAuthorizationDao())
    }

    fun provideSettingsFactory(application: Application): SettingsViewModelFactory {
        return SettingsViewModelFactory(
                provideUserDao(application)
        )
    }

    private fun provideUserDao(application: Application): UserDao {
        // The DAO comes from the application's userComponent, so that component must be ready
        // before settings screens ask for a factory.
        return application.userComponent.userDao()
    }

    private fun provideAuthorizationDao(): AuthService {
        return AuthService()
    }
}
