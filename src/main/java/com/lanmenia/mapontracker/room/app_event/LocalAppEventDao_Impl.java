/*
 * Maps LocalAppEvent objects to and from rows of the app_event table: an insertion adapter that
 * ignores conflicting rows, a deletion adapter by id, a reusable delete-all statement, and a reader
 * that runs its query when the returned Single is subscribed to.
 */
package com.lanmenia.mapontracker.room.app_event;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class LocalAppEventDao_Impl implements LocalAppEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocalAppEvent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocalAppEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocalAppEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalAppEvent = new EntityInsertionAdapter<LocalAppEvent>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next one.
        return "INSERT OR IGNORE INTO `app_event`(`id`,`ts`,`event`,`action`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalAppEvent value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTs());
        if (value.getEvent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEvent());
        }
        if (value.getAction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAction());
        }
      }
    };
    this.__deletionAdapterOfLocalAppEvent = new EntityDeletionOrUpdateAdapter<LocalAppEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalAppEvent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_event";
        return _query;
      }
    };
  }

  @Override
  public void insert(LocalAppEvent event) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalAppEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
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
  public void deleteThese(List<LocalAppEvent> events) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalAppEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<LocalAppEvent>> getEvents() {
    final String _sql = "SELECT * from app_event ORDER BY ts DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<LocalAppEvent>>() {
      @Override
      public List<LocalAppEvent> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
          final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("event");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final List<LocalAppEvent> _result = new ArrayList<LocalAppEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalAppEvent _item;
            final long _tmpTs;
            _tmpTs = _cursor.getLong(_cursorIndexOfTs);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item = new LocalAppEvent(_tmpTs,_tmpEvent,_tmpAction);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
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
