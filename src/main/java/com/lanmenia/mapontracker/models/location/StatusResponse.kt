/*
 * Holds one status string as its only field.
 */
package com.lanmenia.mapontracker.models.location

data class StatusResponse(val status: String)
