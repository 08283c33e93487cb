/*
 * Extension helpers that let activities show short toasts, launch other activities by class or
 * URL, set up the action bar, and compare SDK levels.
 */
package com.lanmenia.mapontracker.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

fun AppCompatActivity.finishingShortToast(messageId: Int) {
    shortToast(getString(messageId))
    finish()
}

fun AppCompatActivity.shortToast(string: String) {
    Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
}

inline fun <reified T : Activity> AppCompatActivity.start() {
    start(Intent(this, T::class.java))
}

/**
 * CLEAR_TOP closes any activities above an existing instance of T in the task, and NEW_TASK starts
 * it as a new task where needed.
 */
inline fun <reified T : Activity> AppCompatActivity.startFromScratch() {
    val intent = Intent(this, T::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    start(intent)
}

fun AppCompatActivity.start(intent: Intent) {
    startActivity(intent)
}

fun AppCompatActivity.startWeb(page: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(page)
    startActivity(intent)
}

/**
 * Each step is null-safe, so a null action bar makes this a no-op. The title is resolved through
 * the bar's themed context.
 */
fun titleWithArrow(bar: ActionBar?, titleId: Int) {
    bar?.title = bar?.themedContext?.getString(titleId)
    bar?.setDisplayHomeAsUpEnabled(true)
    bar?.setDisplayShowHomeEnabled(true)
}

/**
 * These checks are inclusive. For example, isKitkat(19) is true because KITKAT is 19.
 */
fun isKitkat(sdkInt: Int): Boolean {
    return sdkInt >= Build.VERSION_CODES.KITKAT
}

fun isJellyBeanMr2(sdkInt: Int): Boolean {
    return sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2
}

fun isN(sdkInt: Int): Boolean {
    return sdkInt >= Build.VERSION_CODES.N
}

/**
 * Runs f and always returns true, so handlers that must return a Boolean can wrap their body in
 * one expression.
 */
inline fun consume(f: () -> Unit): Boolean {
    f()
    return true
}
