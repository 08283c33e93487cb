/*
 * Sets a status image from a boolean: green for a good state, red when GPS is off, and orange when
 * there is no connection. Each drawable is loaded through ContextCompat from the view's own
 * context.
 */
package com.lanmenia.mapontracker.utils

import android.support.v4.content.ContextCompat
import android.widget.ImageView

import com.lanmenia.gpstracker.R

fun ImageView.statusGps(enable: Boolean) {
    if (enable) {
        this.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.green))
    } else {
        this.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.red))
    }
}

fun ImageView.statusConnection(connected: Boolean) {
    if (connected) {
        this.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.green))
    } else {
        this.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.orange))
    }
}
