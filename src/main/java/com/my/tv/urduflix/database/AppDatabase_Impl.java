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

import u1.e0_2;
import u1.q_2;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile UrlDao urlDao;

  public volatile DownloadDao downloadDao;

  @Override
  public final SupportSQLiteOpenHelper e(u1.j config) {
    final e0_2 _openCallback = new e0_2(config, new e0_2.a(7) {
      @Override
      public void c() {
        if (AppDatabase_Impl.this.f != null) {
          int size = AppDatabase_Impl.this.f.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.f.get(i).getClass();
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.j(_db);
        if (AppDatabase_Impl.this.f != null) {
          int size = AppDatabase_Impl.this.f.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.f.get(i).a(_db);
          }
        }
      }

      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UrlModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `response` TEXT, `last_updated_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadTable` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `media_id` TEXT, `media_name` TEXT, `media_show_name` TEXT, `media_season_name` TEXT, `media_episode_name` TEXT, `media_name_en` TEXT, `media_show_name_en` TEXT, `media_season_name_en` TEXT, `media_episode_name_en` TEXT, `media_download_url` TEXT, `media_image_url` TEXT, `local_name` TEXT, `local_path` TEXT, `media_duration` TEXT, `download_status` INTEGER NOT NULL, `downloaded_byte` INTEGER NOT NULL, `total_byte` INTEGER NOT NULL, `download_speed` INTEGER NOT NULL, `next_download_flag` INTEGER NOT NULL, `download_time` INTEGER NOT NULL, `encrypted_iv` TEXT, `encrypted_key` TEXT, `start_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6219ad79c48361c22c71b5ad052e723a\")");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UrlModel`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadTable`");
      }

      @Override
      public void h(SupportSQLiteDatabase _db) {
        final HashMap<String, w1.c_2.a> _columnsUrlModel = new HashMap<String, w1.c_2.a>(4);
        _columnsUrlModel.put("uid", new w1.c_2.a("uid", 1, "INTEGER", true));
        _columnsUrlModel.put("url", new w1.c_2.a("url", 0, "TEXT", false));
        _columnsUrlModel.put("response", new w1.c_2.a("response", 0, "TEXT", false));
        _columnsUrlModel.put("last_updated_time", new w1.c_2.a("last_updated_time", 0, "INTEGER", true));
        final HashSet _foreignKeysUrlModel = new HashSet(0);
        final HashSet _indicesUrlModel = new HashSet(0);
        final w1.c_2 _infoUrlModel = new w1.c_2("UrlModel", _columnsUrlModel, _foreignKeysUrlModel, _indicesUrlModel);
        final w1.c_2 _existingUrlModel = w1.c_2.a(_db, "UrlModel");
        if (!_infoUrlModel.equals(_existingUrlModel)) {
          throw new IllegalStateException("Migration didn't properly handle UrlModel(com.my.tv.urduflix.models.UrlModel).\n"
                  + " Expected:\n" + _infoUrlModel + "\n"
                  + " Found:\n" + _existingUrlModel);
        }
        final HashMap<String, w1.c_2.a> _columnsDownloadTable = new HashMap<String, w1.c_2.a>(24);
        _columnsDownloadTable.put("uid", new w1.c_2.a("uid", 1, "INTEGER", true));
        _columnsDownloadTable.put("media_id", new w1.c_2.a("media_id", 0, "TEXT", false));
        _columnsDownloadTable.put("media_name", new w1.c_2.a("media_name", 0, "TEXT", false));
        _columnsDownloadTable.put("media_show_name", new w1.c_2.a("media_show_name", 0, "TEXT", false));
        _columnsDownloadTable.put("media_season_name", new w1.c_2.a("media_season_name", 0, "TEXT", false));
        _columnsDownloadTable.put("media_episode_name", new w1.c_2.a("media_episode_name", 0, "TEXT", false));
        _columnsDownloadTable.put("media_name_en", new w1.c_2.a("media_name_en", 0, "TEXT", false));
        _columnsDownloadTable.put("media_show_name_en", new w1.c_2.a("media_show_name_en", 0, "TEXT", false));
        _columnsDownloadTable.put("media_season_name_en", new w1.c_2.a("media_season_name_en", 0, "TEXT", false));
        _columnsDownloadTable.put("media_episode_name_en", new w1.c_2.a("media_episode_name_en", 0, "TEXT", false));
        _columnsDownloadTable.put("media_download_url", new w1.c_2.a("media_download_url", 0, "TEXT", false));
        _columnsDownloadTable.put("media_image_url", new w1.c_2.a("media_image_url", 0, "TEXT", false));
        _columnsDownloadTable.put("local_name", new w1.c_2.a("local_name", 0, "TEXT", false));
        _columnsDownloadTable.put("local_path", new w1.c_2.a("local_path", 0, "TEXT", false));
        _columnsDownloadTable.put("media_duration", new w1.c_2.a("media_duration", 0, "TEXT", false));
        _columnsDownloadTable.put("download_status", new w1.c_2.a("download_status", 0, "INTEGER", true));
        _columnsDownloadTable.put("downloaded_byte", new w1.c_2.a("downloaded_byte", 0, "INTEGER", true));
        _columnsDownloadTable.put("total_byte", new w1.c_2.a("total_byte", 0, "INTEGER", true));
        _columnsDownloadTable.put("download_speed", new w1.c_2.a("download_speed", 0, "INTEGER", true));
        _columnsDownloadTable.put("next_download_flag", new w1.c_2.a("next_download_flag", 0, "INTEGER", true));
        _columnsDownloadTable.put("download_time", new w1.c_2.a("download_time", 0, "INTEGER", true));
        _columnsDownloadTable.put("encrypted_iv", new w1.c_2.a("encrypted_iv", 0, "TEXT", false));
        _columnsDownloadTable.put("encrypted_key", new w1.c_2.a("encrypted_key", 0, "TEXT", false));
        _columnsDownloadTable.put("start_time", new w1.c_2.a("start_time", 0, "INTEGER", true));
        final HashSet _foreignKeysDownloadTable = new HashSet(0);
        final HashSet _indicesDownloadTable = new HashSet(0);
        final w1.c_2 _infoDownloadTable = new w1.c_2("DownloadTable", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final w1.c_2 _existingDownloadTable = w1.c_2.a(_db, "DownloadTable");
        if (!_infoDownloadTable.equals(_existingDownloadTable)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadTable(com.my.tv.urduflix.models.DownloadModel).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
      }
    }, "6219ad79c48361c22c71b5ad052e723a", "d9da48dcb229999c9ab8a89d1bbd9097");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.b)
        .name(config.c)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final q_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new q_2(this, _shadowTablesMap, _viewTables, "UrlModel","DownloadTable");
  }

  @Override
  public final android.support.v4.media.a downloadDao() {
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
  public final android.support.v4.media.a urlDao() {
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
