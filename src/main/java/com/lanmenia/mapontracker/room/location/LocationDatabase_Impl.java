/*
 * Builds the open configuration for a single-table store of location fixes and hands out its one
 * location DAO. createOpenHelper puts schema creation, drop, open callbacks and schema validation
 * into an anonymous RoomOpenHelper.Delegate, then passes it with the configuration's context and name
 * through a builder to its sqliteOpenHelperFactory. The invalidation tracker is created for the location table only,
 * clearAllTables empties that table, and locationDao lazily creates a LocalLocationDao_Impl bound
 * to this database.
 */
package com.lanmenia.mapontracker.room.location;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class LocationDatabase_Impl extends LocationDatabase {
  // Written once, under the lock in locationDao; volatile lets the unlocked first read there see a
  // fully built instance.
  private volatile LocalLocationDao _localLocationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and order here must agree with the expected columns built in
        // validateMigration, or a freshly created table would fail that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `time` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `velocity` REAL NOT NULL, `bearing` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string stored here is the same one passed as the first of the two strings to the RoomOpenHelper
        // constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2ff734dd11091b74c4f78d1490e66986\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `location`");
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
        // mDatabase is set before the invalidation tracker is initialised and before any
        // registered callback's onOpen receives the database.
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
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(8);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLocation.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsLocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsLocation.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
        _columnsLocation.put("velocity", new TableInfo.Column("velocity", "REAL", true, 0));
        _columnsLocation.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "location");
        // Any difference between the expected description and the one obtained for the existing
        // location table aborts the open, with both descriptions in the message.
        if (! _infoLocation.equals(_existingLocation)) {
          throw new IllegalStateException("Migration didn't properly handle location(com.lanmenia.mapontracker.room.location.MaponLocation).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
      }
    }, "2ff734dd11091b74c4f78d1490e66986", "347f39236a99b421310e46cf7c698330");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "location");
  }

  @Override
  public void clearAllTables() {
    // Row removal happens inside the transaction, while the checkpoint and VACUUM sit in finally
    // so they run after endTransaction even when the delete fails; SQLite refuses VACUUM inside an
    // open transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `location`");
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
  public LocalLocationDao locationDao() {
    // Double-checked: the common path skips the lock, and the second check inside it keeps two
    // threads from each creating a DAO.
    if (_localLocationDao != null) {
      return _localLocationDao;
    } else {
      synchronized(this) {
        if(_localLocationDao == null) {
          _localLocationDao = new LocalLocationDao_Impl(this);
        }
        return _localLocationDao;
      }
    }
  }
}
