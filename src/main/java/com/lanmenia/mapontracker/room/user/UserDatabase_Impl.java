package com.lanmenia.mapontracker.room.user;

import a.a.b.b.e_2;
import a.a.b.b.g_2;
import a.a.b.b.i_2;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserDatabase_Impl extends UserDatabase {
    // Volatile so the unlocked first check in userDao() sees a fully constructed instance
    // published by another thread.
    private volatile UserDao _userDao;

    @Override
    protected a.a.b.a.c_2 createOpenHelper(a.a.b.b.a_2 configuration) {
        final i_2 _openCallback = new i_2(configuration, new i_2.a_2(1) {
            @Override
            public void createAllTables(a.a.b.a.b_2 _db) {
                // This column list must match the map in validateMigration below; changing one
                // side alone makes every open throw.
                _db.b("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `remotely` INTEGER NOT NULL, `period` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `fromHour` INTEGER NOT NULL, `fromMinute` INTEGER NOT NULL, `toHour` INTEGER NOT NULL, `toMinute` INTEGER NOT NULL)");
                _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal must stay identical to the first hash string passed after the
                // callback. INSERT OR REPLACE keeps one row with id 42 instead of adding
                // duplicates.
                _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e4e4413db26d2f1c95d87e9aec3d969a\")");
            }

            @Override
            public void dropAllTables(a.a.b.a.b_2 _db) {
                // Only `user` is dropped; room_master_table is left in place.
                _db.b("DROP TABLE IF EXISTS `user`");
            }

            @Override
            protected void onCreate(a.a.b.a.b_2 _db) {
                // The list may be null when nothing was registered, and then no callback runs.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((g_2.b_2) mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(a.a.b.a.b_2 _db) {
                // Order matters here: the field is set first, then the tracker, and the callbacks
                // run last.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((g_2.b_2) mCallbacks.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(a.a.b.a.b_2 _db) {
                // The capacity of 15 is one slot per column of the CREATE statement.
                final HashMap<String, a.a.b.b.m.a_2.a_3> _columnsUser = new HashMap<String, a.a.b.b.m.a_2.a_3>(15);
                // id is the only entry with a trailing 1, and it is the only PRIMARY KEY column in
                // the CREATE statement.
                _columnsUser.put("id", new a.a.b.b.m.a_2.a_3("id", "INTEGER", true, 1));
                _columnsUser.put("key", new a.a.b.b.m.a_2.a_3("key", "TEXT", true, 0));
                _columnsUser.put("remotely", new a.a.b.b.m.a_2.a_3("remotely", "INTEGER", true, 0));
                _columnsUser.put("period", new a.a.b.b.m.a_2.a_3("period", "INTEGER", true, 0));
                _columnsUser.put("monday", new a.a.b.b.m.a_2.a_3("monday", "INTEGER", true, 0));
                _columnsUser.put("tuesday", new a.a.b.b.m.a_2.a_3("tuesday", "INTEGER", true, 0));
                _columnsUser.put("wednesday", new a.a.b.b.m.a_2.a_3("wednesday", "INTEGER", true, 0));
                _columnsUser.put("thursday", new a.a.b.b.m.a_2.a_3("thursday", "INTEGER", true, 0));
                _columnsUser.put("friday", new a.a.b.b.m.a_2.a_3("friday", "INTEGER", true, 0));
                _columnsUser.put("saturday", new a.a.b.b.m.a_2.a_3("saturday", "INTEGER", true, 0));
                _columnsUser.put("sunday", new a.a.b.b.m.a_2.a_3("sunday", "INTEGER", true, 0));
                _columnsUser.put("fromHour", new a.a.b.b.m.a_2.a_3("fromHour", "INTEGER", true, 0));
                _columnsUser.put("fromMinute", new a.a.b.b.m.a_2.a_3("fromMinute", "INTEGER", true, 0));
                _columnsUser.put("toHour", new a.a.b.b.m.a_2.a_3("toHour", "INTEGER", true, 0));
                _columnsUser.put("toMinute", new a.a.b.b.m.a_2.a_3("toMinute", "INTEGER", true, 0));
                // Both sets are empty because the CREATE statement declares no foreign keys and no
                // indices.
                final HashSet<a.a.b.b.m.a_2.b_2> _foreignKeysUser = new HashSet<a.a.b.b.m.a_2.b_2>(0);
                final HashSet<a.a.b.b.m.a_2.d_2> _indicesUser = new HashSet<a.a.b.b.m.a_2.d_2>(0);
                final a.a.b.b.m.a_2 _infoUser = new a.a.b.b.m.a_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final a.a.b.b.m.a_2 _existingUser = a.a.b.b.m.a_2.a(_db, "user");
                // Any difference throws instead of running on an unexpected layout, and the
                // message prints both descriptions for comparison.
                if (!_infoUser.equals(_existingUser)) {
                    throw new IllegalStateException("Migration didn't properly handle user(com.lanmenia.mapontracker.room.user.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
            }
        }, "e4e4413db26d2f1c95d87e9aec3d969a", "86ca6da74ced139a88aac2abb72a04b9");
        final a.a.b.a.c_2.b_2.a_2 _sqliteConfigBuilder = a.a.b.a.c_2.b_2.a(configuration.b);
        _sqliteConfigBuilder.a(configuration.c);
        _sqliteConfigBuilder.a(_openCallback);
        final a.a.b.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected e_2 createInvalidationTracker() {
        return new e_2(this, "user");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final a.a.b.a.b_2 _db = super.getOpenHelper().a();
        try {
            super.beginTransaction();
            _db.b("DELETE FROM `user`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends in finally, so the checkpoint and VACUUM also run when the
            // DELETE throws.
            super.endTransaction();
            _db.d("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.q()) {
                // VACUUM rebuilds the file to give back the pages the DELETE freed. SQLite rejects
                // it inside an open transaction.
                _db.b("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // The lock is taken only while the field is still null, so a database creates at most one
        // UserDao_Impl.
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
