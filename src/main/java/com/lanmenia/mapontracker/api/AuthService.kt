/*
 * Sends login and device-registration calls to the account API through Retrofit, and returns
 * RxJava streams that do their network work on the IO scheduler once subscribed.
 */
package com.lanmenia.mapontracker.api

import com.lanmenia.mapontracker.api2.AccountApi
import com.lanmenia.mapontracker.di.network.DaggerNetworkComponent
import com.lanmenia.mapontracker.di.network.NetworkComponent
import com.lanmenia.mapontracker.di.network.NetworkModule
import com.lanmenia.mapontracker.models.Authorization
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AuthService {

    /**
     * Each AuthService builds its own component, so its singleton OkHttpClient and Retrofit are
     * not shared with the other services.
     */
    private val networkComponent: NetworkComponent by lazy {
        DaggerNetworkComponent.builder()
            .setNetworkModule(NetworkModule())
            .build()
    }

    init {
        // Reading networkComponent here builds it while the service is constructed, not on the
        // first call.
        networkComponent.inject(this)
    }

    fun login(user: String, password: String): Observable<Authorization> {
        return networkComponent
            .retrofit().create(AccountApi::class.java)
            .login(user, password).subscribeOn(Schedulers.io())
    }

    fun registerDevice(key: String, deviceInfo: DeviceInfo): Completable {
        return networkComponent
            .retrofit().create(AccountApi::class.java)
            .sendDeviceInfo(key, deviceInfo).subscribeOn(Schedulers.io())
    }
}
