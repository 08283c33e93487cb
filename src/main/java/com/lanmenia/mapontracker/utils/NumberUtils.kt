/*
 * Named numeric thresholds plus a helper that pads numbers below 10, so 7 becomes "07".
 */
package com.lanmenia.mapontracker.utils

const val FIVE = 5

const val SEVENTY = 70

const val TWENTY_FIVE = 25

const val HUNDRED_FIFTY = 150

const val SEVENTY_FIVE = 75

fun getDoubleDigit(hours: Int) = if (hours < 10) "0" + hours else "" + hours
