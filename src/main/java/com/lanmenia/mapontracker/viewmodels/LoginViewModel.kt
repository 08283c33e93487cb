/*
 * Logs a user in through the auth service and keeps the first successful Authorization in memory,
 * so later login calls return it without a new request. A BehaviorSubject emits true when a
 * request is built and false once it answers or fails, and it hands the latest value to late
 * subscribers. Device registration passes a key and device details straight to the service.
 */
package com.lanmenia.mapontracker.viewmodels

import android.arch.lifecycle.ViewModel
import android.os.Build
import com.lanmenia.mapontracker.api.AuthService
import com.lanmenia.mapontracker.api.DeviceInfo
import com.lanmenia.mapontracker.models.Authorization
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class LoginViewModel(private val authorizationDao: AuthService) : ViewModel() {

    private var authorization: Authorization? = null

    private val loadingSubject = BehaviorSubject.create<Boolean>()

    val loadingObservable: BehaviorSubject<Boolean> get() = loadingSubject

    fun hasCredentials(email: String, pw: String): Boolean {
        return email.isNotEmpty() && pw.isNotEmpty()
    }

    fun login(email: String, password: String): Observable<Authorization> {
        val response = authorization
        return if (response == null) {
            loadingSubject.onNext(true)
            authorizationDao.login(email, password)
                    .doOnNext {
                        // A "failed" status leaves the cache empty, so the next login call
                        // retries.
                        authorization = if (it.status.contentEquals("failed")) null else it
                        loadingSubject.onNext(false)
                    }
                    .doOnError {
                        authorization = null
                        loadingSubject.onNext(false)
                    }
        } else {
            Observable.just(response)
        }
    }

    fun registerDevice(key: String): Completable {
        val deviceInfo = DeviceInfo(204, Build.DEVICE, Build.VERSION.SDK_INT.toString(), "com.lanmenia.gpstracker")

        return authorizationDao.registerDevice(key, deviceInfo)
    }

}
