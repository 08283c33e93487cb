/*
 * Retrofit endpoints for signing in and reporting device details. Sign-in returns an
 * Authorization, and its key is what the device-info call, and the analytics and location calls,
 * send as the apiKey query value.
 */
package com.lanmenia.mapontracker.api2

import com.lanmenia.mapontracker.api.DeviceInfo
import com.lanmenia.mapontracker.models.Authorization
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {

    /**
     * Sends the email and password as a form-encoded POST body. The path has no leading slash, so
     * Retrofit resolves it against the base URL's path.
     */
    @FormUrlEncoded
    @POST("getkey")
    fun login(@Field("email") email: String, @Field("password") password: String): Observable<Authorization>

    /**
     * The leading slash makes the path absolute, so any path in the base URL is dropped.
     * Completion carries no body.
     */
    @POST("/api/positrack/device-info")
    fun sendDeviceInfo(@Query("apiKey") apiKey: String, @Body deviceInfo: DeviceInfo): Completable

}
