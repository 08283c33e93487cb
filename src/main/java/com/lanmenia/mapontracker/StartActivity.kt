package com.lanmenia.mapontracker

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.lanmenia.mapontracker.activities.ConnectionActivity
import com.lanmenia.mapontracker.activities.LoginActivity
import com.lanmenia.mapontracker.room.user.User
import com.lanmenia.mapontracker.room.user.UserDao
import com.lanmenia.mapontracker.rx.singleThreadTransformer
import com.lanmenia.mapontracker.utils.addTo
import com.lanmenia.mapontracker.utils.isKitkat

class StartActivity : BaseActivity() {

    private val userDao: UserDao by lazy {
        (application as Application).userComponent.userDao()
    }

    private val disposables = e.b.v.b_2()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isKitkat(Build.VERSION.SDK_INT)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // stored users go on to the connection screen, otherwise to login
        userDao.users()
            .b(e.b.b0.a_2.b())
            .a(singleThreadTransformer())
            .a(e.b.x.d_2<List<User>> { users ->
                if (users != null && users.isNotEmpty()) {

                    startActivity(Intent(this, ConnectionActivity::class.java).apply {
                        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }else{
                    startActivity(Intent(this, LoginActivity::class.java).apply {
                        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }, e.b.x.d_2<Throwable> {
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            })
            .addTo(disposables)
    }

    override fun onStop() {
        super.onStop()
        disposables.a()
    }
}
