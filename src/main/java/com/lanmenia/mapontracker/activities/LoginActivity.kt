/*
 * Runs the login screen. Edits to the email and password fields enable the login button, and a
 * click sends the credentials to LoginViewModel. A non-empty key from that call is stored in
 * apiKey, saved as a User through userDao, and then used to register the device before
 * ConnectionActivity opens. Every subscription is made in onStart and collected in one
 * CompositeDisposable that onStop clears, so the streams live only while the screen is started.
 */
package com.lanmenia.mapontracker.activities

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.binding.view.ViewClicks as RxView
import app.binding.widget.TextViewTextChanges as RxTextView
import com.lanmenia.gpstracker.BuildConfig
import com.lanmenia.gpstracker.R
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.BaseActivity
import com.lanmenia.mapontracker.factory.ViewModelFactoryProvider
import com.lanmenia.mapontracker.models.Authorization
import com.lanmenia.mapontracker.room.user.Day
import com.lanmenia.mapontracker.room.user.User
import com.lanmenia.mapontracker.room.user.week.Week
import com.lanmenia.mapontracker.rx.observableThreadTransformer
import com.lanmenia.mapontracker.rx.pairWithLatest
import com.lanmenia.mapontracker.utils.addTo
import com.lanmenia.mapontracker.utils.isKitkat
import com.lanmenia.mapontracker.utils.md5
import com.lanmenia.mapontracker.utils.startWeb
import com.lanmenia.mapontracker.viewmodels.LoginViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.schedulers.Schedulers.io
import kotlinx.android.synthetic.main.login_activity.*
import java.util.concurrent.Callable

class LoginActivity : BaseActivity() {

    companion object {
        private const val MAPON = "https://www.tracking.example"
    }

    private val viewModelFactory by lazy {
        ViewModelFactoryProvider.provideLoginFactory()
    }

    /**
     * Created on first access in onStart, after setContentView, and scoped to this activity
     * through the factory above.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[LoginViewModel::class.java]
    }

    private val userDao by lazy {
        (application as Application).userComponent.userDao()
    }

    /**
     * Holds the onStart subscriptions and the registration call from fetchDeviceInfo, so onStop
     * cancels both.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written by setApiKey in the login stream before fetchDeviceInfo reads it, and stays empty
     * until a login returns a non-empty key.
     */
    private var apiKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isKitkat(Build.VERSION.SDK_INT)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.login_activity)
        setupDescription()
    }

    override fun onStart() {
        super.onStart()

        // UI
        val emailTextChanges = RxTextView.textChanges(etEmail).skipInitialValue().map(EmailTextMapper)
        // skipInitialValue means the button state is only computed after the user edits a field,
        // so until then bLogin keeps its layout state.
        val passwordTextChanges = RxTextView.textChanges(etPassword).skipInitialValue().map(PasswordTextMapper)

        // Each change in either field is paired with the latest value of the other, and
        // hasCredentials decides whether the login button is enabled.
        emailTextChanges.compose(pairWithLatest(passwordTextChanges)).compose(observableThreadTransformer()).map { v ->
            viewModel.hasCredentials(v.first, v.second)
        }.subscribe { isValid ->
            bLogin.isEnabled = isValid
        } addTo disposables

        viewModel.loadingObservable.compose(observableThreadTransformer()).subscribe { isActive ->
            setLoading(isActive)
        } addTo disposables

        RxView.clicks(openMapon).compose(observableThreadTransformer()).subscribe {
            startWeb(MAPON)
        } addTo disposables

        RxView.clicks(bLogin).flatMap {
            // The password is sent as its md5 hash. Inside this flatMap an error shows the field
            // errors and is replaced by an empty stream, so the outer click stream is not
            // terminated and the next click can retry.
            viewModel.login(etEmail.text.toString(), etPassword.text.toString().md5())
                    .observeOn(mainThread())
                    .doOnError { showInvalidInputErrors() }
                    .onErrorResumeNext(Observable.empty<Authorization>())
        }.doOnNext { authorization ->
            val key = authorization.key
            // A null or empty key counts as a failed login, even though the request itself
            // succeeded.
            if (key == null || key.isEmpty()) {
                showInvalidInputErrors()
            } else {
                setApiKey(key)
            }
        }.doOnError {
            showInvalidInputErrors()
        }.filter(AuthorizationKeyFilter).flatMap { authorization ->
            ObservableFromCallable(Callable {
                // AuthorizationKeyFilter has already removed null and empty keys, so the
                // empty-string fallback only satisfies the type. The write runs on the io
                // scheduler and is observed on the main thread.
                userDao.user(User(authorization.key ?: "", false,
                        Week(true, true, true, true, true, true, true), Day(0, 0, 23, 59), false))
            }).subscribeOn(io()).observeOn(mainThread())
        }.compose(observableThreadTransformer()).subscribe({
            // Runs only after the user record is written, so registration always follows the
            // stored key.
            fetchDeviceInfo()
        }, {
            showInvalidInputErrors()
        }) addTo disposables
    }

    override fun onStop() {
        super.onStop()
        // clear rather than dispose keeps the container usable, so the next onStart can add new
        // subscriptions.
        disposables.clear()
    }

    private fun setupDescription() {
        val description = getString(R.string.login_description_2)
        val brand = getString(R.string.app_name)
        val shortBrand = getString(R.string.app_name_short)
        val str = String.format(description, brand, shortBrand)
        tvDescription.text = str
        // Hides the external link when this build has that application id.
        if (BuildConfig.APPLICATION_ID == "com.lanmenia.gpstracker") {
            openMapon.visibility = View.GONE
        }
    }

    /**
     * Both fields get the same error, because the code cannot tell which input was wrong.
     */
    private fun showInvalidInputErrors() {
        passwordInputLayout.error = getString(R.string.invalid_data)
        emailInputLayout.error = getString(R.string.invalid_data)
    }

    private fun setLoading(isActive: Boolean) {
        if (isActive) {
            loader.visibility = View.VISIBLE
            loginContent.visibility = View.GONE
        } else {
            loader.visibility = View.GONE
            loginContent.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same null-or-empty test as the doOnNext step above, so a rejected key never reaches
     * userDao.
     */
    private object AuthorizationKeyFilter : Predicate<Authorization> {
        override fun test(authorization: Authorization): Boolean {
            val key = authorization.key
            return !key.isNullOrEmpty()
        }
    }

    /**
     * Converts the text to a String so it can be paired with the password. It is identical to
     * PasswordTextMapper.
     */
    private object EmailTextMapper : Function<CharSequence, String> {
        override fun apply(text: CharSequence): String {
            return text.toString()
        }
    }

    private object PasswordTextMapper : Function<CharSequence, String> {
        override fun apply(text: CharSequence): String {
            return text.toString()
        }
    }

    private fun setApiKey(key: String) {
        apiKey = key
    }

    private fun fetchDeviceInfo() {
        // Success and failure both open ConnectionActivity as a new task that clears the back
        // stack, so a failed registration does not block navigation.
        viewModel.registerDevice(apiKey).subscribeOn(io())
                .observeOn(mainThread()).subscribe({
                    val intent = Intent(this@LoginActivity, ConnectionActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }, {
                    val intent = Intent(this@LoginActivity, ConnectionActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }) addTo disposables
    }
}
