/*
 * Room DAO for the user table: reads come back as RxJava Singles, and writes are plain synchronous
 * calls. By default Room rejects these calls on the main thread, so callers must switch threads.
 */
package com.lanmenia.mapontracker.room.user

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.reactivex.Single

@Dao
interface UserDao {
    @Query("SELECT * FROM user")
    fun users(): Single<List<User>>

    /**
     * LIMIT 0, 1 means offset 0 and at most one row; if no row matches, Room's Single fails with
     * an error.
     */
    @Query("SELECT * FROM user WHERE id = :userId LIMIT 0, 1")
    fun user(userId: Long): Single<User>

    @Insert
    fun user(user: User)

    @Update
    fun updateUser(user: User)

    @Delete
    fun delete(user: User)

    @Query("DELETE FROM user")
    fun deleteAll()
}
