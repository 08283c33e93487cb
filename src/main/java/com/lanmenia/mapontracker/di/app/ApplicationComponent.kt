/*
 * Dagger component that injects the Application using the bindings from ApplicationModule.
 */
package com.lanmenia.mapontracker.di.app

import com.lanmenia.mapontracker.Application
import dagger.Component

@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {
    fun inject(app : Application)
}
