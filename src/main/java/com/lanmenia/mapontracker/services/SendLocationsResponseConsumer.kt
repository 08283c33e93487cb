/*
 * Turns the server's reply to a location upload into the single boolean that the send stage emits.
 */
package com.lanmenia.mapontracker.services

import com.lanmenia.mapontracker.models.location.StatusResponse
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class SendLocationsResponseConsumer(private val source: SyncJobService.SendLocationsSource,
                                             private val emitter: ObservableEmitter<Boolean>): Consumer<StatusResponse> {
    // Sent locations are removed locally only after the server confirms them.
    override fun accept(response: StatusResponse) {
        // Any status other than "success" keeps the locations stored and reports false, so
        // doSyncWithKey asks for a reschedule.
        if (response.status == "success") {
            source.service.deleteLocations(source.list, emitter)
        } else {
            emitter.onNext(false)
            emitter.onComplete()
        }
    }
}
