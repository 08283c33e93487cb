/*
 * Server reply to sign-in. key and message may be null.
 */
package com.lanmenia.mapontracker.models

data class Authorization(var status: String, var key: String?, var message: String?)
