/*
 * Hands the Application passed to its constructor to every component that includes this module.
 */
package com.lanmenia.mapontracker.di.app

import com.lanmenia.mapontracker.Application
import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(private val application: Application) {

    @Provides fun getApplication() = application

}
