/*
 * Maps MaponLocation objects to and from rows of the location table. The constructor prepares one
 * adapter each for insert (replacing a conflicting row), update and delete, plus a reusable
 * delete-all statement. Every write runs in its own transaction; the readers run their query when
 * the returned Single is subscribed to.
 */
package com.lanmenia.mapontracker.room.location;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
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
public class LocalLocationDao_Impl implements LocalLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMaponLocation;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMaponLocation;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMaponLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocalLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaponLocation = new EntityInsertionAdapter<MaponLocation>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next one.
        return "INSERT OR REPLACE INTO `location`(`id`,`latitude`,`longitude`,`time`,`accuracy`,`altitude`,`velocity`,`bearing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaponLocation value) {
        bindLocation(stmt, value);
      }
    };
    this.__deletionAdapterOfMaponLocation = new EntityDeletionOrUpdateAdapter<MaponLocation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `location` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaponLocation value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMaponLocation = new EntityDeletionOrUpdateAdapter<MaponLocation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `location` SET `id` = ?,`latitude` = ?,`longitude` = ?,`time` = ?,`accuracy` = ?,`altitude` = ?,`velocity` = ?,`bearing` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaponLocation value) {
        bindLocation(stmt, value);
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM location";
        return _query;
      }
    };
  }

  // Parameters 1 to 8 follow the column order of the insert and update statements.
  private static void bindLocation(SupportSQLiteStatement stmt, MaponLocation value) {
    stmt.bindLong(1, value.getId());
    stmt.bindDouble(2, value.getLatitude());
    stmt.bindDouble(3, value.getLongitude());
    stmt.bindLong(4, value.getTime());
    stmt.bindDouble(5, value.getAccuracy());
    stmt.bindDouble(6, value.getAltitude());
    stmt.bindDouble(7, value.getVelocity());
    stmt.bindDouble(8, value.getBearing());
  }

  @Override
  public void insert(MaponLocation location) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaponLocation.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MaponLocation location) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMaponLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteThese(List<MaponLocation> locations) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMaponLocation.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MaponLocation location) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMaponLocation.handle(location);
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
  public Single<List<MaponLocation>> locations() {
    final String _sql = "SELECT * from location ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<MaponLocation>>() {
      @Override
      public List<MaponLocation> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<MaponLocation> _result = new ArrayList<MaponLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readLocation(_cursor));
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

  @Override
  public Single<MaponLocation> location(long id) {
    final String _sql = "SELECT * from location WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<MaponLocation>() {
      @Override
      public MaponLocation call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          if(_cursor.moveToFirst()) {
            return readLocation(_cursor);
          }
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Rebuilds the row under the cursor; the constructor takes no id, so it is set afterwards.
  private static MaponLocation readLocation(Cursor _cursor) {
    final MaponLocation _item = new MaponLocation(
        _cursor.getDouble(_cursor.getColumnIndexOrThrow("latitude")),
        _cursor.getDouble(_cursor.getColumnIndexOrThrow("longitude")),
        _cursor.getLong(_cursor.getColumnIndexOrThrow("time")),
        _cursor.getFloat(_cursor.getColumnIndexOrThrow("accuracy")),
        _cursor.getDouble(_cursor.getColumnIndexOrThrow("altitude")),
        _cursor.getFloat(_cursor.getColumnIndexOrThrow("velocity")),
        _cursor.getFloat(_cursor.getColumnIndexOrThrow("bearing")));
    _item.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")));
    return _item;
  }
}
