/*
 * Builds the open configuration for a single-table store of location fixes and hands out its one
 * location DAO. createOpenHelper puts schema creation, drop, open callbacks and schema validation
 * into an anonymous i_2.a_2, then passes it with the configuration's b and c values through a
 * builder to configuration.a. The invalidation tracker is created for the location table only,
 * clearAllTables empties that table, and locationDao lazily creates a LocalLocationDao_Impl bound
 * to this database.
 */
package com.lanmenia.mapontracker.room.location;

import a.a.b.b.e_2;
import a.a.b.b.i_2;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class LocationDatabase_Impl extends LocationDatabase {
  // Written once, under the lock in locationDao; volatile lets the unlocked first read there see a
  // fully built instance.
  private volatile LocalLocationDao _localLocationDao;

  @Override
  protected a.a.b.a.c_2 createOpenHelper(a.a.b.b.a_2 configuration) {
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(1) {
      @Override
      public void createAllTables(a.a.b.a.b_2 _db) {
        // Column names, types and order here must agree with the expected columns built in
        // validateMigration, or a freshly created table would fail that check.
        _db.b("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `time` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `velocity` REAL NOT NULL, `bearing` REAL NOT NULL)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string stored here is the same one passed as the first of the two strings to the i_2
        // constructor below.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2ff734dd11091b74c4f78d1490e66986\")");
      }

      @Override
      public void dropAllTables(a.a.b.a.b_2 _db) {
        _db.b("DROP TABLE IF EXISTS `location`");
      }

      @Override
      protected void onCreate(a.a.b.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(a.a.b.a.b_2 _db) {
        // mDatabase is set before the invalidation tracker is initialised and before any
        // registered callback's b receives the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void validateMigration(a.a.b.a.b_2 _db) {
        final HashMap<String, a.a.b.b.m.a_2.a_3> _columnsLocation = new HashMap<String, a.a.b.b.m.a_2.a_3>(8);
        _columnsLocation.put("id", new a.a.b.b.m.a_2.a_3("id", "INTEGER", true, 1));
        _columnsLocation.put("latitude", new a.a.b.b.m.a_2.a_3("latitude", "REAL", true, 0));
        _columnsLocation.put("longitude", new a.a.b.b.m.a_2.a_3("longitude", "REAL", true, 0));
        _columnsLocation.put("time", new a.a.b.b.m.a_2.a_3("time", "INTEGER", true, 0));
        _columnsLocation.put("accuracy", new a.a.b.b.m.a_2.a_3("accuracy", "REAL", true, 0));
        _columnsLocation.put("altitude", new a.a.b.b.m.a_2.a_3("altitude", "REAL", true, 0));
        _columnsLocation.put("velocity", new a.a.b.b.m.a_2.a_3("velocity", "REAL", true, 0));
        _columnsLocation.put("bearing", new a.a.b.b.m.a_2.a_3("bearing", "REAL", true, 0));
        final HashSet<a.a.b.b.m.a_2.b_2> _foreignKeysLocation = new HashSet<a.a.b.b.m.a_2.b_2>(0);
        final HashSet<a.a.b.b.m.a_2.d_2> _indicesLocation = new HashSet<a.a.b.b.m.a_2.d_2>(0);
        final a.a.b.b.m.a_2 _infoLocation = new a.a.b.b.m.a_2("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final a.a.b.b.m.a_2 _existingLocation = a.a.b.b.m.a_2.a(_db, "location");
        // Any difference between the expected description and the one obtained for the existing
        // location table aborts the open, with both descriptions in the message.
        if (! _infoLocation.equals(_existingLocation)) {
          throw new IllegalStateException("Migration didn't properly handle location(com.lanmenia.mapontracker.room.location.MaponLocation).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
      }
    }, "2ff734dd11091b74c4f78d1490e66986", "347f39236a99b421310e46cf7c698330");
    final a.a.b.a.c_2.b_2.a_2 _sqliteConfigBuilder = a.a.b.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final a.a.b.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected e_2 createInvalidationTracker() {
    return new e_2(this, "location");
  }

  @Override
  public void clearAllTables() {
    // Row removal happens inside the transaction, while the checkpoint and VACUUM sit in finally
    // so they run after endTransaction even when the delete fails; SQLite refuses VACUUM inside an
    // open transaction.
    super.assertNotMainThread();
    final a.a.b.a.b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.b("DELETE FROM `location`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.q()) {
        _db.b("VACUUM");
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
