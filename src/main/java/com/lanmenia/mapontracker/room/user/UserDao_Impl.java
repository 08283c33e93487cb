/*
 * Maps User objects to and from rows of the user table, flattening the nested Week into seven 0/1
 * day columns and Day into four hour and minute columns. The constructor prepares one adapter each
 * for insert, update and delete, plus a reusable delete-all statement, all tied to the RoomDatabase
 * database passed in. Every write method wraps its adapter call in a transaction that is marked
 * successful only if the call returns. The two readers build the SQL and bound argument up front
 * and defer the query to a Callable, where each row is rebuilt field by field with the same
 * column-to-property mapping the writers use.
 */
package com.lanmenia.mapontracker.room.user;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.lanmenia.mapontracker.room.user.week.Week;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserDao_Impl implements UserDao {
  // The database every adapter, statement and query in this class goes through, and the owner of
  // their transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  // Acquired and released around each deleteAll call so one statement object can serve repeated
  // calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a User whose id was never set is stored
        // without that value, while an id such as 7 is kept and, with OR REPLACE, takes the place
        // of any row it conflicts with.
        return "INSERT OR REPLACE INTO `user`(`id`,`key`,`remotely`,`period`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`,`fromHour`,`fromMinute`,`toHour`,`toMinute`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Parameter numbers follow the column list in createQuery: 1 id, 2 key, 3 remotely, 4
        // period, 5 to 11 Monday to Sunday, 12 to 15 fromHour, fromMinute, toHour, toMinute;
        // reordering either side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          // A null key takes the one-argument form rather than being passed as a String.
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers turn any non-zero value
        // back into true.
        _tmp = value.getCanControlRemotely() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPeriod() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final Week _tmpWeek = value.getWeek();
        if (_tmpWeek != null) {
          final int _tmp_2;
          _tmp_2 = _tmpWeek.getMonday() ? 1 : 0;
          stmt.bindLong(5, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpWeek.getTuesday() ? 1 : 0;
          stmt.bindLong(6, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpWeek.getWednesday() ? 1 : 0;
          stmt.bindLong(7, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpWeek.getThursday() ? 1 : 0;
          stmt.bindLong(8, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpWeek.getFriday() ? 1 : 0;
          stmt.bindLong(9, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpWeek.getSaturday() ? 1 : 0;
          stmt.bindLong(10, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpWeek.getSunday() ? 1 : 0;
          stmt.bindLong(11, _tmp_8);
        } else {
          // With no Week, all seven day parameters take the same one-argument form as a null key;
          // the readers return a null Week only when every day column is NULL.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        final Day _tmpDay = value.getDay();
        if (_tmpDay != null) {
          stmt.bindLong(12, _tmpDay.getFromHour());
          stmt.bindLong(13, _tmpDay.getFromMinute());
          stmt.bindLong(14, _tmpDay.getToHour());
          stmt.bindLong(15, _tmpDay.getToMinute());
        } else {
          // Likewise for a missing Day: parameters 12 to 15 take the one-argument form, and all
          // four columns must be NULL for the readers to rebuild a null Day.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to remove; every other field of the User is ignored.
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, id included, to the object's values on the row that already has this
        // id; OR REPLACE lets the update take the place of any other row it would conflict with.
        return "UPDATE OR REPLACE `user` SET `id` = ?,`key` = ?,`remotely` = ?,`period` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`sunday` = ?,`fromHour` = ?,`fromMinute` = ?,`toHour` = ?,`toMinute` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Parameters 1 to 15 are bound exactly as in the insert adapter, except that id is passed
        // as-is with no nullif, so an id of 0 is used as the value 0.
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        final int _tmp;
        _tmp = value.getCanControlRemotely() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPeriod() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final Week _tmpWeek = value.getWeek();
        if (_tmpWeek != null) {
          final int _tmp_2;
          _tmp_2 = _tmpWeek.getMonday() ? 1 : 0;
          stmt.bindLong(5, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpWeek.getTuesday() ? 1 : 0;
          stmt.bindLong(6, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpWeek.getWednesday() ? 1 : 0;
          stmt.bindLong(7, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpWeek.getThursday() ? 1 : 0;
          stmt.bindLong(8, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpWeek.getFriday() ? 1 : 0;
          stmt.bindLong(9, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpWeek.getSaturday() ? 1 : 0;
          stmt.bindLong(10, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpWeek.getSunday() ? 1 : 0;
          stmt.bindLong(11, _tmp_8);
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        final Day _tmpDay = value.getDay();
        if (_tmpDay != null) {
          stmt.bindLong(12, _tmpDay.getFromHour());
          stmt.bindLong(13, _tmpDay.getFromMinute());
          stmt.bindLong(14, _tmpDay.getToHour());
          stmt.bindLong(15, _tmpDay.getToMinute());
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // Parameter 16 is the WHERE id; binding the same id as parameter 1 leaves the row's id
        // unchanged, and nothing is updated when no row has that id.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every user row in one statement, with no WHERE clause.
        final String _query = "DELETE from user";
        return _query;
      }
    };
  }

  @Override
  public void delete(User user) {
    // If handle throws, setTransactionSuccessful is skipped and endTransaction closes the
    // transaction without it being marked successful.
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released in finally, after
    // endTransaction, so it goes back even when running it fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateUser(User user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes through the insertion adapter in its own transaction, the same pattern as delete and
  // updateUser.
  @Override
  public void user(User user) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<User>> users() {
    // The SQL statement is built here, but no query runs until call() is invoked, and each
    // invocation runs it afresh against the current data.
    final String _sql = "select * from user";
    // The second argument matches the number of ? placeholders in the SQL: 0 here, 1 in
    // user(long).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query; getColumnIndexOrThrow throws if
          // the result lacks any of them, before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfCanControlRemotely = _cursor.getColumnIndexOrThrow("remotely");
          final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
          final int _cursorIndexOfMonday = _cursor.getColumnIndexOrThrow("monday");
          final int _cursorIndexOfTuesday = _cursor.getColumnIndexOrThrow("tuesday");
          final int _cursorIndexOfWednesday = _cursor.getColumnIndexOrThrow("wednesday");
          final int _cursorIndexOfThursday = _cursor.getColumnIndexOrThrow("thursday");
          final int _cursorIndexOfFriday = _cursor.getColumnIndexOrThrow("friday");
          final int _cursorIndexOfSaturday = _cursor.getColumnIndexOrThrow("saturday");
          final int _cursorIndexOfSunday = _cursor.getColumnIndexOrThrow("sunday");
          final int _cursorIndexOfFromHour = _cursor.getColumnIndexOrThrow("fromHour");
          final int _cursorIndexOfFromMinute = _cursor.getColumnIndexOrThrow("fromMinute");
          final int _cursorIndexOfToHour = _cursor.getColumnIndexOrThrow("toHour");
          final int _cursorIndexOfToMinute = _cursor.getColumnIndexOrThrow("toMinute");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final User _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final boolean _tmpCanControlRemotely;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanControlRemotely);
            _tmpCanControlRemotely = _tmp != 0;
            final boolean _tmpPeriod;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPeriod);
            _tmpPeriod = _tmp_1 != 0;
            final Week _tmpWeek;
            // A Week is null only when all seven day columns are NULL; if even one holds a value,
            // a Week is built from all seven, each non-zero value meaning true.
            if (_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday)) {
              _tmpWeek = null;
            } else {
              final boolean _tmpMonday;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
              _tmpMonday = _tmp_2 != 0;
              final boolean _tmpTuesday;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
              _tmpTuesday = _tmp_3 != 0;
              final boolean _tmpWednesday;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
              _tmpWednesday = _tmp_4 != 0;
              final boolean _tmpThursday;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
              _tmpThursday = _tmp_5 != 0;
              final boolean _tmpFriday;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
              _tmpFriday = _tmp_6 != 0;
              final boolean _tmpSaturday;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
              _tmpSaturday = _tmp_7 != 0;
              final boolean _tmpSunday;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfSunday);
              _tmpSunday = _tmp_8 != 0;
              _tmpWeek = new Week(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
            }
            final Day _tmpDay;
            // Day follows the same rule over its four columns: null only when all four are NULL.
            if (_cursor.isNull(_cursorIndexOfFromHour) && _cursor.isNull(_cursorIndexOfFromMinute) && _cursor.isNull(_cursorIndexOfToHour) && _cursor.isNull(_cursorIndexOfToMinute)) {
              _tmpDay = null;
            } else {
              final int _tmpFromHour;
              _tmpFromHour = _cursor.getInt(_cursorIndexOfFromHour);
              final int _tmpFromMinute;
              _tmpFromMinute = _cursor.getInt(_cursorIndexOfFromMinute);
              final int _tmpToHour;
              _tmpToHour = _cursor.getInt(_cursorIndexOfToHour);
              final int _tmpToMinute;
              _tmpToMinute = _cursor.getInt(_cursorIndexOfToMinute);
              _tmpDay = new Day(_tmpFromHour,_tmpFromMinute,_tmpToHour,_tmpToMinute);
            }
            // User's constructor takes no id, so the id is read and set after construction.
            _item = new User(_tmpKey,_tmpCanControlRemotely,_tmpWeek,_tmpDay,_tmpPeriod);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every call() on this Callable and is not touched in call's
        // finally; finalize is the only place it reaches release().
        _statement.release();
      }
    });
  }

  @Override
  public Single<User> user(long userId) {
    final String _sql = "select * from user where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId is bound to the single placeholder now, when user(long) is called, not when the query
    // later runs.
    _statement.bindLong(_argIndex, userId);
    return Single.fromCallable(new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Same column lookup and field mapping as in users(), applied to at most one row.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfCanControlRemotely = _cursor.getColumnIndexOrThrow("remotely");
          final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
          final int _cursorIndexOfMonday = _cursor.getColumnIndexOrThrow("monday");
          final int _cursorIndexOfTuesday = _cursor.getColumnIndexOrThrow("tuesday");
          final int _cursorIndexOfWednesday = _cursor.getColumnIndexOrThrow("wednesday");
          final int _cursorIndexOfThursday = _cursor.getColumnIndexOrThrow("thursday");
          final int _cursorIndexOfFriday = _cursor.getColumnIndexOrThrow("friday");
          final int _cursorIndexOfSaturday = _cursor.getColumnIndexOrThrow("saturday");
          final int _cursorIndexOfSunday = _cursor.getColumnIndexOrThrow("sunday");
          final int _cursorIndexOfFromHour = _cursor.getColumnIndexOrThrow("fromHour");
          final int _cursorIndexOfFromMinute = _cursor.getColumnIndexOrThrow("fromMinute");
          final int _cursorIndexOfToHour = _cursor.getColumnIndexOrThrow("toHour");
          final int _cursorIndexOfToMinute = _cursor.getColumnIndexOrThrow("toMinute");
          final User _result;
          // Only the first row is mapped; any further rows the cursor holds are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final boolean _tmpCanControlRemotely;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanControlRemotely);
            _tmpCanControlRemotely = _tmp != 0;
            final boolean _tmpPeriod;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPeriod);
            _tmpPeriod = _tmp_1 != 0;
            final Week _tmpWeek;
            if (_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday)) {
              _tmpWeek = null;
            } else {
              final boolean _tmpMonday;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
              _tmpMonday = _tmp_2 != 0;
              final boolean _tmpTuesday;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
              _tmpTuesday = _tmp_3 != 0;
              final boolean _tmpWednesday;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
              _tmpWednesday = _tmp_4 != 0;
              final boolean _tmpThursday;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
              _tmpThursday = _tmp_5 != 0;
              final boolean _tmpFriday;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
              _tmpFriday = _tmp_6 != 0;
              final boolean _tmpSaturday;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
              _tmpSaturday = _tmp_7 != 0;
              final boolean _tmpSunday;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfSunday);
              _tmpSunday = _tmp_8 != 0;
              _tmpWeek = new Week(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
            }
            final Day _tmpDay;
            if (_cursor.isNull(_cursorIndexOfFromHour) && _cursor.isNull(_cursorIndexOfFromMinute) && _cursor.isNull(_cursorIndexOfToHour) && _cursor.isNull(_cursorIndexOfToMinute)) {
              _tmpDay = null;
            } else {
              final int _tmpFromHour;
              _tmpFromHour = _cursor.getInt(_cursorIndexOfFromHour);
              final int _tmpFromMinute;
              _tmpFromMinute = _cursor.getInt(_cursorIndexOfFromMinute);
              final int _tmpToHour;
              _tmpToHour = _cursor.getInt(_cursorIndexOfToHour);
              final int _tmpToMinute;
              _tmpToMinute = _cursor.getInt(_cursorIndexOfToMinute);
              _tmpDay = new Day(_tmpFromHour,_tmpFromMinute,_tmpToHour,_tmpToMinute);
            }
            _result = new User(_tmpKey,_tmpCanControlRemotely,_tmpWeek,_tmpDay,_tmpPeriod);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          // An id with no row is an error here, not a null result: EmptyResultSetException is thrown with
          // _statement.getSql() appended to its message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
