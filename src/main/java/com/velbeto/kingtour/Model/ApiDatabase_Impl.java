/*
 * Supplies the concrete Room database. It builds the open helper whose callbacks create, drop,
 * open and validate the walletdb table, sets up the invalidation tracker that lets the DAO's
 * LiveData refresh, and lazily creates one shared ApiDao_Impl. The helper comes from the factory
 * in the database configuration, so the factory given to the builder also opens this file. onOpen
 * must run before any query, since it stores the open database and starts change tracking.
 */
package com.velbeto.kingtour.Model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApiDatabase_Impl extends ApiDatabase {
  private volatile ApiDao _apiDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) must match the version in the Database annotation; RoomOpenHelper compares the
    // stored identity hash with the hashes passed at the end of this constructor to detect a
    // schema that no longer matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and NOT NULL flags here must agree with onValidateSchema and with the insert
        // statement in ApiDao_Impl; only username may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `walletdb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `username` TEXT, `amountwon` INTEGER NOT NULL, `balance` INTEGER NOT NULL, `bonus` INTEGER NOT NULL, `kill` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `totalplayed` INTEGER NOT NULL, `transaction` INTEGER NOT NULL, `withdrawableamount` INTEGER NOT NULL, `referer_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in a fixed row so later opens can compare it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8564b308a0eaa91b6f3674cfd5d3c9d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on destructive migration: only walletdb is dropped, then each registered callback
        // is told before the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `walletdb`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the database and starting the invalidation tracker here is what lets LiveData
        // queries see table changes; callbacks run only after that.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table: primary-key position 1 for id, 0 for every other column, and
        // notNull false only for username.
        final HashMap<String, TableInfo.Column> _columnsWalletdb = new HashMap<String, TableInfo.Column>(12);
        _columnsWalletdb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("amountwon", new TableInfo.Column("amountwon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("bonus", new TableInfo.Column("bonus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("kill", new TableInfo.Column("kill", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("totalplayed", new TableInfo.Column("totalplayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("transaction", new TableInfo.Column("transaction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("withdrawableamount", new TableInfo.Column("withdrawableamount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletdb.put("referer_id", new TableInfo.Column("referer_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletdb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletdb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletdb = new TableInfo("walletdb", _columnsWalletdb, _foreignKeysWalletdb, _indicesWalletdb);
        final TableInfo _existingWalletdb = TableInfo.read(_db, "walletdb");
        // Any difference in columns, types, nullability, keys or indexes fails validation, and the
        // message lists the expected and found tables side by side.
        if (! _infoWalletdb.equals(_existingWalletdb)) {
          return new RoomOpenHelper.ValidationResult(false, "walletdb(com.velbeto.kingtour.Model.ApiEntity).\n"
                  + " Expected:\n" + _infoWalletdb + "\n"
                  + " Found:\n" + _existingWalletdb);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8564b308a0eaa91b6f3674cfd5d3c9d0", "87ff5e99c0fc5ac679eba3aa6efd24a6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "walletdb");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread because it deletes, checkpoints and vacuums synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `walletdb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes it into the main file; VACUUM is
      // skipped while an outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ApiDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(ApiDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so version changes fall to the builder's migration policy.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public ApiDao apiDao() {
    // Lazy creation with a double check on the volatile field: once the DAO exists the fast path
    // skips locking, and every caller gets the same ApiDao_Impl.
    if (_apiDao != null) {
      return _apiDao;
    } else {
      synchronized(this) {
        if(_apiDao == null) {
          _apiDao = new ApiDao_Impl(this);
        }
        return _apiDao;
      }
    }
  }
}
