/*
 * Sets up the SQLite storage behind a Room database that holds a single `user` table, made of an
 * autoincrement id, a text `key` and thirteen integer columns. createOpenHelper wraps a version-1
 * RoomOpenHelper delegate. The delegate creates or drops the table, stores the schema identity
 * hash, forwards create and open events to the registered callbacks and checks the schema after a
 * migration. The wrapped helper is then handed to the configured factory. The invalidation tracker
 * watches `user`, clearAllTables empties it in a transaction, and userDao hands out one lazily
 * built DAO per database.
 */
package com.lanmenia.mapontracker.room.user;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserDatabase_Impl extends UserDatabase {
    private volatile UserDao _userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate argument 1 is the schema version. The two strings passed after the delegate
        // are the identity hashes that RoomOpenHelper compares with the hash stored in
        // room_master_table when it opens the file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes this a no-op on an existing file. AUTOINCREMENT keeps SQLite
                // from reusing the id of a deleted row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `remotely` INTEGER NOT NULL, `period` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `fromHour` INTEGER NOT NULL, `fromMinute` INTEGER NOT NULL, `toHour` INTEGER NOT NULL, `toMinute` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 with INSERT OR REPLACE keeps exactly one hash row. The value
                // must match the first hash passed to RoomOpenHelper, or opening the file fails.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e4e4413db26d2f1c95d87e9aec3d969a\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only `user` is dropped, so room_master_table and its hash row survive.
                _db.execSQL("DROP TABLE IF EXISTS `user`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null-checked because no callback may have been registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker and callbacks run, so anything they
                // call already sees the open connection.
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
                // These are the expected columns. All of them are NOT NULL, and only `id` has
                // primary-key position 1.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(15);
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUser.put("key", new TableInfo.Column("key", "TEXT", true, 0));
                _columnsUser.put("remotely", new TableInfo.Column("remotely", "INTEGER", true, 0));
                _columnsUser.put("period", new TableInfo.Column("period", "INTEGER", true, 0));
                _columnsUser.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0));
                _columnsUser.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0));
                _columnsUser.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0));
                _columnsUser.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0));
                _columnsUser.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0));
                _columnsUser.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0));
                _columnsUser.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0));
                _columnsUser.put("fromHour", new TableInfo.Column("fromHour", "INTEGER", true, 0));
                _columnsUser.put("fromMinute", new TableInfo.Column("fromMinute", "INTEGER", true, 0));
                _columnsUser.put("toHour", new TableInfo.Column("toHour", "INTEGER", true, 0));
                _columnsUser.put("toMinute", new TableInfo.Column("toMinute", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                // TableInfo.read gets the table's real schema from the file. Any difference in
                // columns, foreign keys or indices aborts the open, for example a migration that
                // left out `sunday` or made `key` nullable.
                final TableInfo _existingUser = TableInfo.read(_db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    throw new IllegalStateException("Migration didn't properly handle user(com.lanmenia.mapontracker.room.user.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
            }
        }, "e4e4413db26d2f1c95d87e9aec3d969a", "86ca6da74ced139a88aac2abb72a04b9");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // The database file name comes from the Room configuration.
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The configuration's factory decides which SupportSQLiteOpenHelper implementation is
        // built.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers registered on this database are notified only about changes to `user`.
        return new InvalidationTracker(this, "user");
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs in finally, after endTransaction, so the emptied state is
            // written from the WAL into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so the file is not compacted when
            // clearAllTables runs inside an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // This is double-checked locking on the volatile field. The fast path skips the lock once
        // the DAO exists, and the second null check inside the lock stops two threads from each
        // creating a UserDao_Impl.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }
}
