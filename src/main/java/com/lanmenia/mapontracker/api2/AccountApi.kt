package com.lanmenia.mapontracker.api2

import com.lanmenia.mapontracker.api.DeviceInfo
import com.lanmenia.mapontracker.models.Authorization
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {

    @POST("getkey")
    fun login(@Query("email") email: String, @Query("password") password: String): Observable<Authorization>

    @POST("/api/positrack/device-info")
    fun sendDeviceInfo(@Query("apiKey") apiKey: String, @Body deviceInfo: DeviceInfo): Completable

}
