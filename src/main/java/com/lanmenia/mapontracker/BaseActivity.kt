/*
 * Wraps every subclass's base context with LokaliseContextWrapper before AppCompatActivity
 * attaches it.
 */
package com.lanmenia.mapontracker

import android.content.Context
import app.localization.storage.LokaliseContextWrapper
import android.support.v7.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val contextWrapper = LokaliseContextWrapper.wrap(newBase)
        super.attachBaseContext(contextWrapper)
    }

}
