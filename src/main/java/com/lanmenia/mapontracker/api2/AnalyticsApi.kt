/*
 * A Retrofit endpoint that posts a batch of analytics events with the account's apiKey and answers
 * with one StatusResponse.
 */
package com.lanmenia.mapontracker.api2

import com.lanmenia.mapontracker.models.events.EventRequest
import com.lanmenia.mapontracker.models.location.StatusResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AnalyticsApi {

    /**
     * The absolute path replaces any path in the base URL.
     */
    @POST("/api/positrack/analytics/events")
    fun sendEvents(@Query("apiKey") apiKey: String, @Body request: EventRequest) : Single<StatusResponse>
}
