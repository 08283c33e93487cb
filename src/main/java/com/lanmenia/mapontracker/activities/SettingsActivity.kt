/*
 * Settings screen that loads the user's active weekdays and daily from/to times through
 * SettingsViewModel, lets the user change them, and saves them from the menu. Day toggles and time
 * pickers write each change into the view model straight away, and the view is redrawn from it;
 * nothing is stored until the save action runs. Click subscriptions are made in onStart and
 * cleared in onStop, and the load and save subscriptions share the same container, so they are
 * cleared too.
 */
package com.lanmenia.mapontracker.activities

import android.app.TimePickerDialog
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.binding.view.ViewClicks as RxView
import com.lanmenia.gpstracker.R
import com.lanmenia.mapontracker.Application
import com.lanmenia.mapontracker.BaseActivity
import com.lanmenia.mapontracker.ViewIds
import com.lanmenia.mapontracker.factory.SettingsViewModelFactory
import com.lanmenia.mapontracker.factory.ViewModelFactoryProvider
import com.lanmenia.mapontracker.room.user.Day
import com.lanmenia.mapontracker.room.user.week.Week
import com.lanmenia.mapontracker.rx.observableThreadTransformer
import com.lanmenia.mapontracker.rx.singleThreadTransformer
import com.lanmenia.mapontracker.utils.addTo
import com.lanmenia.mapontracker.utils.finishingShortToast
import com.lanmenia.mapontracker.utils.getDoubleDigit
import com.lanmenia.mapontracker.utils.shortToast
import com.lanmenia.mapontracker.utils.titleWithArrow
import com.lanmenia.mapontracker.viewmodels.SettingsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.settings_activity.*

class SettingsActivity : BaseActivity() {

    // Holds every subscription made here. onStop calls clear rather than dispose, so the container
    // can be used again when onStart subscribes anew.
    private val disposables = CompositeDisposable()

    // Writes the picked start time under "from_time", then redraws both time labels from the view
    // model's current day. If getDay() is null, the labels keep their old text.
    private val fromTimeListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        viewModel.setTime("from_time", hourOfDay, minute)
        if (viewModel.getDay() != null) {
            displayDayTimes(viewModel.getDay()!!)
        }
    }

    // Same as fromTimeListener, but for the end time, stored under "to_time".
    private val toTimeListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        viewModel.setTime("to_time", hourOfDay, minute)
        if (viewModel.getDay() != null) {
            displayDayTimes(viewModel.getDay()!!)
        }
    }

    // Lazy, so the factory, which is declared below, is only built the first time the view model
    // is used.
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    private val viewModelFactory: SettingsViewModelFactory by lazy {
        ViewModelFactoryProvider.provideSettingsFactory(application as Application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.settings_activity)

        setSupportActionBar(findViewById(ViewIds.toolbar))
        titleWithArrow(supportActionBar, R.string.settings)

        // Fills the weekday toggles and the time labels once the user arrives. If loading fails,
        // the error handler shows the failed_to_retrieve_settings message.
        viewModel.loadUser()
            .compose(singleThreadTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                displayWeek(it.week)
                displayDayTimes(it.day)
            }, {
                finishingShortToast(R.string.failed_to_retrieve_settings)
            }).addTo(disposables)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.settings_menu, menu)
        return true
    }

    // Returns true for every item, including ones this when block does not handle.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.action_save -> {
                // Runs the save and shows settings_saved on success. On failure it shows a short
                // toast and leaves the screen open so the user can try again.
                viewModel.saveUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        finishingShortToast(R.string.settings_saved)
                    }, {
                        shortToast(getString(R.string.failed_to_save_settings))
                    }).addTo(disposables)
            }
        }
        return true
    }

    // Click streams are attached here rather than in onCreate, because onStop clears them and each
    // return to the foreground must subscribe again.
    override fun onStart() {
        super.onStart()
        RxView.clicks(rlFrom)
            .compose(observableThreadTransformer())
            .subscribe {
                // Opens the picker at the view model's current start time, using the pair as
                // (hour, minute). The final true asks for the 24-hour picker.
                TimePickerDialog(
                    this,
                    fromTimeListener,
                    viewModel.getFromTime().first,
                    viewModel.getFromTime().second,
                    true
                ).show()
            }.addTo(disposables)

        RxView.clicks(rlTo)
            .compose(observableThreadTransformer())
            .subscribe {
                TimePickerDialog(
                    this,
                    toTimeListener,
                    viewModel.getToTime().first,
                    viewModel.getToTime().second,
                    true
                ).show()
            }.addTo(disposables)

        // The map reads the toggle's state before it changes, and the subscriber stores and shows
        // the opposite value. For example, if monday is unselected (false), a click calls
        // setDayEnabled("monday", true) and marks the view selected. The other six days follow the
        // same pattern.
        RxView.clicks(monday)
            .compose(observableThreadTransformer())
            .map { monday.isSelected }
            .subscribe {
                viewModel.setDayEnabled("monday", !it)
                monday.isSelected = !it
            }.addTo(disposables)

        RxView.clicks(tuesday)
            .compose(observableThreadTransformer())
            .map { tuesday.isSelected }
            .subscribe {
                viewModel.setDayEnabled("tuesday", !it)
                tuesday.isSelected = !it
            }.addTo(disposables)

        RxView.clicks(wednesday)
            .compose(observableThreadTransformer())
            .map { wednesday.isSelected }
            .subscribe {
                viewModel.setDayEnabled("wednesday", !it)
                wednesday.isSelected = !it
            }.addTo(disposables)

        RxView.clicks(thursday)
            .compose(observableThreadTransformer())
            .map { thursday.isSelected }
            .subscribe {
                viewModel.setDayEnabled("thursday", !it)
                thursday.isSelected = !it
            }.addTo(disposables)

        RxView.clicks(friday)
            .compose(observableThreadTransformer())
            .map { friday.isSelected }
            .subscribe {
                viewModel.setDayEnabled("friday", !it)
                friday.isSelected = !it
            }.addTo(disposables)

        RxView.clicks(saturday)
            .compose(observableThreadTransformer())
            .map { saturday.isSelected }
            .subscribe {
                viewModel.setDayEnabled("saturday", !it)
                saturday.isSelected = !it
            }.addTo(disposables)

        RxView.clicks(sunday)
            .compose(observableThreadTransformer())
            .map { sunday.isSelected }
            .subscribe {
                viewModel.setDayEnabled("sunday", !it)
                sunday.isSelected = !it
            }.addTo(disposables)
    }

    // Clearing here also drops a load or save that has not finished yet, so its success or error
    // handler never runs.
    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    // Each hour and minute is passed through getDoubleDigit and then into the R.string.time
    // format, for both the start and the end label.
    private fun displayDayTimes(day: Day) {
        tvFromContent.text = String.format(getString(R.string.time), getDoubleDigit(day.fromHour), getDoubleDigit(day.fromMinute))
        tvToContent.text = String.format(getString(R.string.time), getDoubleDigit(day.toHour), getDoubleDigit(day.toMinute))
    }

    // Sets each weekday view's selected state from the stored week. The click handlers later read
    // this state to work out the toggle.
    private fun displayWeek(week: Week) {
        monday.isSelected = week.monday
        tuesday.isSelected = week.tuesday
        wednesday.isSelected = week.wednesday
        thursday.isSelected = week.thursday
        friday.isSelected = week.friday
        saturday.isSelected = week.saturday
        sunday.isSelected = week.sunday
    }
}
