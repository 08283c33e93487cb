/*
 * Carries the timestamp payload nested inside each ApiEvent.
 */
package com.lanmenia.mapontracker.models.events

data class ApiEvenData(val timestamp: Long)
