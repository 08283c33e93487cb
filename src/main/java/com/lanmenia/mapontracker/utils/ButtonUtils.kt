/*
 * Keeps exactly one of two buttons enabled: true enables second and disables first, and false does
 * the reverse.
 */
package com.lanmenia.mapontracker.utils

import android.widget.Button

fun status(enable: Boolean, first: Button, second: Button) {
    if (enable) {
        first.isEnabled = false
        second.isEnabled = true
    } else {
        first.isEnabled = true
        second.isEnabled = false
    }
}
