/*
 * Lets ViewModelProvider create a SettingsViewModel that reads and writes through the UserDao
 * passed in, since the view model needs a constructor argument.
 */
package com.lanmenia.mapontracker.factory

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.lanmenia.mapontracker.room.user.UserDao
import com.lanmenia.mapontracker.viewmodels.SettingsViewModel

class SettingsViewModelFactory(private val userDao: UserDao) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            SettingsViewModel(userDao) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
