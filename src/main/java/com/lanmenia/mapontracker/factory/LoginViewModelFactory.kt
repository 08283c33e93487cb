/*
 * Builds LoginViewModel instances for ViewModelProvider and hands each one the AuthService given
 * to this factory.
 */
package com.lanmenia.mapontracker.factory

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.lanmenia.mapontracker.api.AuthService
import com.lanmenia.mapontracker.viewmodels.LoginViewModel

class LoginViewModelFactory(private val authorizationDao: AuthService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts LoginViewModel or any supertype of it that is asked for. The cast to T is
        // then unchecked but holds.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(authorizationDao) as T
        }
        // Any other requested class fails here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
