/*
 * Concrete Room database holding the UrlModel and DownloadTable tables at schema version 7.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks the tables and
 * forwards create and open events to any registered callbacks; Room then opens connections through
 * the helper it returns. createInvalidationTracker registers the same two table names so observers
 * hear about writes to them, and clearAllTables empties both in one transaction. The DAO getters
 * lazily build one UrlDao and one DownloadDao bound to this database and cache them in volatile
 * fields.
 */
package com.my.tv.urduflix.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.storage.DownloadDao;
import app.storage.UrlDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO assigned inside the synchronized block in a getter is seen fully built by
   * threads that read it on the unsynchronized fast path.
   */
  public volatile UrlDao urlDao;

  public volatile DownloadDao downloadDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 7 passed to the delegate is the schema version; RoomOpenHelper checks it against the
    // version stored in the file to decide between create, migrate or plain open. The two trailing
    // strings are the identity and legacy hashes, and the first must stay equal to the value
    // written into room_master_table below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added, so the null check avoids iterating a
        // missing list.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and the invalidation tracker are set up before user callbacks run, so a
        // callback that queries or writes in onOpen already sees a working database whose changes
        // get tracked.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo built in
        // validateMigration, or opening after a migration fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UrlModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `response` TEXT, `last_updated_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadTable` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `media_id` TEXT, `media_name` TEXT, `media_show_name` TEXT, `media_season_name` TEXT, `media_episode_name` TEXT, `media_name_en` TEXT, `media_show_name_en` TEXT, `media_season_name_en` TEXT, `media_episode_name_en` TEXT, `media_download_url` TEXT, `media_image_url` TEXT, `local_name` TEXT, `local_path` TEXT, `media_duration` TEXT, `download_status` INTEGER NOT NULL, `downloaded_byte` INTEGER NOT NULL, `total_byte` INTEGER NOT NULL, `download_speed` INTEGER NOT NULL, `next_download_flag` INTEGER NOT NULL, `download_time` INTEGER NOT NULL, `encrypted_iv` TEXT, `encrypted_key` TEXT, `start_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so recreating tables overwrites
        // the stored hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6219ad79c48361c22c71b5ad052e723a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table survives, and createAllTables then
        // refreshes its hash row through the INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `UrlModel`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadTable`");
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected UrlModel shape: uid is the only primary-key column (position 1, others 0),
        // and only uid and last_updated_time are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUrlModel = new HashMap<String, TableInfo.Column>(4);
        _columnsUrlModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUrlModel.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUrlModel.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUrlModel.put("last_updated_time", new TableInfo.Column("last_updated_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysUrlModel = new HashSet(0);
        final HashSet _indicesUrlModel = new HashSet(0);
        final TableInfo _infoUrlModel = new TableInfo("UrlModel", _columnsUrlModel, _foreignKeysUrlModel, _indicesUrlModel);
        final TableInfo _existingUrlModel = TableInfo.read(_db, "UrlModel");
        // TableInfo equality compares columns, foreign keys and indices, so a migration that
        // leaves last_updated_time nullable gives notNull false on the read side and throws here,
        // with both shapes in the message.
        if (!_infoUrlModel.equals(_existingUrlModel)) {
          throw new IllegalStateException("Migration didn't properly handle UrlModel(com.my.tv.urduflix.models.UrlModel).\n"
                  + " Expected:\n" + _infoUrlModel + "\n"
                  + " Found:\n" + _existingUrlModel);
        }
        // Capacity 24 matches the 24 columns of DownloadTable; a column added to the table without
        // being added here makes the read schema differ and fails validation.
        final HashMap<String, TableInfo.Column> _columnsDownloadTable = new HashMap<String, TableInfo.Column>(24);
        _columnsDownloadTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_id", new TableInfo.Column("media_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_name", new TableInfo.Column("media_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_show_name", new TableInfo.Column("media_show_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_season_name", new TableInfo.Column("media_season_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_episode_name", new TableInfo.Column("media_episode_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_name_en", new TableInfo.Column("media_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_show_name_en", new TableInfo.Column("media_show_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_season_name_en", new TableInfo.Column("media_season_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_episode_name_en", new TableInfo.Column("media_episode_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_download_url", new TableInfo.Column("media_download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_image_url", new TableInfo.Column("media_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("local_name", new TableInfo.Column("local_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("media_duration", new TableInfo.Column("media_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("downloaded_byte", new TableInfo.Column("downloaded_byte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("total_byte", new TableInfo.Column("total_byte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("download_speed", new TableInfo.Column("download_speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("next_download_flag", new TableInfo.Column("next_download_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("download_time", new TableInfo.Column("download_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("encrypted_iv", new TableInfo.Column("encrypted_iv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("encrypted_key", new TableInfo.Column("encrypted_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysDownloadTable = new HashSet(0);
        final HashSet _indicesDownloadTable = new HashSet(0);
        final TableInfo _infoDownloadTable = new TableInfo("DownloadTable", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final TableInfo _existingDownloadTable = TableInfo.read(_db, "DownloadTable");
        // The same check as for UrlModel; it runs only after the UrlModel check passes, so a
        // mismatch there is reported first.
        if (!_infoDownloadTable.equals(_existingDownloadTable)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadTable(com.my.tv.urduflix.models.DownloadModel).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
      }
    }, "6219ad79c48361c22c71b5ad052e723a", "d9da48dcb229999c9ab8a89d1bbd9097");
    // The helper gets the database name and the RoomOpenHelper callback; the factory from the
    // configuration decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    // No shadow tables or views are mapped; the two names must match the created tables, since the
    // tracker watches only the tables listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UrlModel","DownloadTable");
  }

  @Override
  public final void clearAllTables() {
    // Getting the writable database first opens the file and runs any pending create or migration
    // before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETE statements share one transaction, so a failure on the second leaves the first
      // table's rows in place. AUTOINCREMENT counters in sqlite_sequence are not reset, so new uid
      // values continue past the old maximum.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UrlModel`");
      _db.execSQL("DELETE FROM `DownloadTable`");
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction ends on an exception too; without the successful mark the
      // deletes roll back.
      super.endTransaction();
    }
  }

  @Override
  public final DownloadDao downloadDao() {
    // Double-checked locking: the lock is taken only while the field is still null, and the second
    // check inside it stops two racing threads from each building a DownloadDao.
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new DownloadDao(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  public final UrlDao urlDao() {
    // Same lazy, locked creation as downloadDao, giving one UrlDao per database instance when
    // obtained through this getter.
    if (urlDao != null) {
      return urlDao;
    } else {
      synchronized(this) {
        if(urlDao == null) {
          urlDao = new UrlDao(this);
        }
        return urlDao;
      }
    }
  }
}
