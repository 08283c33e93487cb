package com.lanmenia.mapontracker

import android.content.Context
import android.support.v7.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val contextWrapper = b.a.a.a.i.a_2.a(newBase)
        super.attachBaseContext(contextWrapper)
    }

}
