/*
 * A Retrofit endpoint that uploads coordinates in a LocationRequest with the apiKey and returns
 * the server's StatusResponse once.
 */
package com.lanmenia.mapontracker.api2

import com.lanmenia.mapontracker.models.location.LocationRequest
import com.lanmenia.mapontracker.models.location.StatusResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface LocationApi {

    /**
     * Relative path, resolved under the base URL's path.
     */
    @POST("coords")
    fun sendCoordinates(@Query("apiKey") apiKey: String, @Body request: LocationRequest) : Single<StatusResponse>
}
