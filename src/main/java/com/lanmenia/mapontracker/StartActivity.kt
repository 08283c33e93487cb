/*
 * Chooses the first screen. It reads stored users off the main thread and opens the connection
 * screen when any exist. It opens login when the list is null or empty, or when the query fails.
 * Every route starts its target with a cleared task, so this activity is not left behind.
 */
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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class StartActivity : BaseActivity() {

    /**
     * The cast needs Application to be the app's application class. The DAO is fetched only when
     * onCreate subscribes.
     */
    private val userDao: UserDao by lazy {
        (application as Application).userComponent.userDao()
    }

    private val disposables = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isKitkat(Build.VERSION.SDK_INT)) {
            // Lets the window extend beyond the normal screen bounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // stored users go on to the connection screen, otherwise to login
        userDao.users()
            .subscribeOn(Schedulers.io())
            .compose(singleThreadTransformer())
            .subscribe(Consumer<List<User>> { users ->
                if (users != null && users.isNotEmpty()) {

                    startActivity(Intent(this, ConnectionActivity::class.java).apply {
                        // CLEAR_TASK together with NEW_TASK clears the existing task, so Back does
                        // not return here.
                        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }else{
                    startActivity(Intent(this, LoginActivity::class.java).apply {
                        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }, Consumer<Throwable> {
                // An error reading users is handled like having none.
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            })
            .addTo(disposables)
    }

    override fun onStop() {
        super.onStop()
        // Drops the pending query; if it has not answered before onStop, no screen is opened.
        disposables.clear()
    }
}
