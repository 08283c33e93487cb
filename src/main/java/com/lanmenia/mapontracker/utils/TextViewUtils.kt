/*
 * Sets a text view's message from a boolean by choosing one of two string resources. For example,
 * statusConnection(false) shows the disconnected text, while statusGps(false) shows not_available.
 */
package com.lanmenia.mapontracker.utils

import android.widget.TextView

import com.lanmenia.gpstracker.R

fun TextView.status(goodGps: Boolean) {
    if (goodGps) {
        this.text = this.context.getString(R.string.gps_is_good_and_your_data_will_be_precise)
    } else {
        this.text = this.context.getString(R.string.turn_on_gps)
    }
}

fun TextView.statusGps(enabled: Boolean) {
    if (enabled) {
        this.text = this.context.getString(R.string.available)
    } else {
        this.text = this.context.getString(R.string.not_available)
    }
}

fun TextView.statusConnection(connected: Boolean) {
    if (connected) {
        this.text = this.context.getString(R.string.available)
    } else {
        this.text = this.context.getString(R.string.disconnected)
    }
}
