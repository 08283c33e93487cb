/*
 * Builds the open configuration for the single-table store of app events and hands out its one
 * event DAO, in the same way as LocationDatabase_Impl does for location fixes.
 */
package com.lanmenia.mapontracker.room.app_event;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class EventDatabase_Impl extends EventDatabase {
  private volatile LocalAppEventDao _localAppEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and order here must agree with the expected columns built in
        // validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `event` TEXT NOT NULL, `action` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash is the first of the two strings passed to the RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"744ab953c75f62a8e8870fbf081ff7e0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_event`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAppEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsAppEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppEvent.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
        _columnsAppEvent.put("event", new TableInfo.Column("event", "TEXT", true, 0));
        _columnsAppEvent.put("action", new TableInfo.Column("action", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppEvent = new TableInfo("app_event", _columnsAppEvent, _foreignKeysAppEvent, _indicesAppEvent);
        final TableInfo _existingAppEvent = TableInfo.read(_db, "app_event");
        if (! _infoAppEvent.equals(_existingAppEvent)) {
          throw new IllegalStateException("Migration didn't properly handle app_event(com.lanmenia.mapontracker.room.app_event.LocalAppEvent).\n"
                  + " Expected:\n" + _infoAppEvent + "\n"
                  + " Found:\n" + _existingAppEvent);
        }
      }
    }, "744ab953c75f62a8e8870fbf081ff7e0", "eff17e4e6e2b6931bf968b6f6d906a22");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "app_event");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocalAppEventDao eventDao() {
    if (_localAppEventDao != null) {
      return _localAppEventDao;
    } else {
      synchronized(this) {
        if(_localAppEventDao == null) {
          _localAppEventDao = new LocalAppEventDao_Impl(this);
        }
        return _localAppEventDao;
      }
    }
  }
}
