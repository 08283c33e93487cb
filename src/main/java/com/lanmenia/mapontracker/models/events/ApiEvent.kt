/*
 * Pairs an event name with its timestamp payload for EventRequest.
 */
package com.lanmenia.mapontracker.models.events

data class ApiEvent(val name: String, val data: ApiEvenData)
