/*
 * Loads one User from the database and edits it in memory until saveUser writes it back, so
 * loadUser must succeed before any setter or save has an effect. While no user is loaded, getters
 * fall back to zero and setters do nothing. String keys choose which time or weekday a setter
 * changes, and unknown keys are ignored. Database work runs on the io scheduler.
 */
package com.lanmenia.mapontracker.viewmodels

import android.arch.lifecycle.ViewModel
import com.lanmenia.mapontracker.room.user.Day
import com.lanmenia.mapontracker.room.user.User
import com.lanmenia.mapontracker.room.user.UserDao
import core.util.Pair
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.schedulers.Schedulers

class SettingsViewModel(private val userDao: UserDao): ViewModel() {

    private var user: User? = null

    fun loadUser(): Single<User> {
        val current = user
        return if (current == null) {
            // Caches the first row of the list; an empty list makes the index throw, so the Single
            // fails and the cache is cleared.
            userDao.users()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { users -> user = users[0] }
                    .doOnError { user = null }
                    .map { it[0] }
        } else {
            Single.just(current)
        }
    }

    fun saveUser(): Completable {
        return if (user == null) {
            // Nothing was loaded, or the load failed, so there is no state to write.
            Completable.error(Throwable("Previous user state has been lost."))
        } else {
            CompletableFromCallable { userDao.updateUser(user!!) }
                    .subscribeOn(Schedulers.io())
        }
    }

    fun getFromTime(): Pair<Int, Int> {
        // With no user or no day, this yields (0, 0).
        return Pair(user?.day?.fromHour?: 0, user?.day?.fromMinute?: 0)
    }

    fun getToTime(): Pair<Int, Int> {
        return Pair(user?.day?.toHour?: 0, user?.day?.toMinute?: 0)
    }

    fun getDay(): Day? {
        return user?.day
    }

    /**
     * type must equal "from_time" or "to_time"; for example "to_time", 18, 30 sets toHour to 18
     * and toMinute to 30 on the cached day.
     */
    fun setTime(type: String, hourOfDay: Int, minute: Int) {
        when (type) {
            FROM_TIME -> {
                user?.day?.also {
                    it.fromHour = hourOfDay
                    it.fromMinute = minute
                }
            }
            TO_TIME -> {
                user?.day?.also {
                    it.toHour = hourOfDay
                    it.toMinute = minute
                }
            }
        }
    }

    /**
     * Keys are lowercase weekday names such as "monday".
     */
    fun setDayEnabled(day: String, checked: Boolean) {
        when (day) {
            SUNDAY -> user?.week?.sunday = checked
            MONDAY -> user?.week?.monday = checked
            TUESDAY -> user?.week?.tuesday = checked
            WEDNESDAY -> user?.week?.wednesday = checked
            THURSDAY -> user?.week?.thursday = checked
            FRIDAY -> user?.week?.friday = checked
            SATURDAY -> user?.week?.saturday = checked
        }
    }

    companion object {
        private const val FROM_TIME = "from_time"
        private const val TO_TIME = "to_time"

        private const val SATURDAY = "saturday"
        private const val FRIDAY = "friday"
        private const val THURSDAY = "thursday"
        private const val WEDNESDAY = "wednesday"
        private const val TUESDAY = "tuesday"
        private const val MONDAY = "monday"
        private const val SUNDAY = "sunday"
    }
}
