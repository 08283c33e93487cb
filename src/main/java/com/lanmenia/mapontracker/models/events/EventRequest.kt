/*
 * Groups a list of ApiEvent values into one batch object.
 */
package com.lanmenia.mapontracker.models.events

data class EventRequest(val events: List<ApiEvent>)
