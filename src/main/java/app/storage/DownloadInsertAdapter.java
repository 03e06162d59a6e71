/*
 * Room insertion adapter that writes a DownloadItem as a new DownloadTable row.
 * DownloadDao.insertDownload acquires its statement once, calls bind for each item and executes
 * it, so the column list in createQuery and the parameter numbers in bind must stay in the same
 * order. Unlike DownloadUpdateQuery, uid comes first here as parameter 1.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.my.tv.urduflix.database.AppDatabase;

import app.model.DownloadItem;

import androidx.room.EntityInsertionAdapter;

public final class DownloadInsertAdapter extends EntityInsertionAdapter {
    public DownloadInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so uid 0 is written as NULL while uid 42 is
        // written as 42. OR ABORT makes a constraint conflict throw; insertDownload's transaction
        // then rolls back the rest of its batch.
        return "INSERT OR ABORT INTO `DownloadTable`(`uid`,`media_id`,`media_name`,`media_show_name`,`media_season_name`,`media_episode_name`,`media_name_en`,`media_show_name_en`,`media_season_name_en`,`media_episode_name_en`,`media_download_url`,`media_image_url`,`local_name`,`local_path`,`media_duration`,`download_status`,`downloaded_byte`,`total_byte`,`download_speed`,`next_download_flag`,`download_time`,`encrypted_iv`,`encrypted_key`,`start_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Passing anything other than a DownloadItem throws ClassCastException here.
        DownloadItem downloadItem = (DownloadItem) obj;
        // Parameter n fills the n-th column of createQuery: 1 is uid, 2 to 15 the string fields,
        // 16 to 21 the numeric fields, 22 and 23 the encrypted strings, and 24 start_time.
        supportSQLiteStatement.bindLong(1, downloadItem.uid);
        // Null strings go through bindNull so the column stores SQL NULL; each field is checked on
        // its own, so any mix of set and null fields is accepted.
        if (downloadItem.mediaId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, downloadItem.mediaId);
        }
        if (downloadItem.mediaName == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, downloadItem.mediaName);
        }
        if (downloadItem.mediaShowName == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, downloadItem.mediaShowName);
        }
        if (downloadItem.mediaSeasonName == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, downloadItem.mediaSeasonName);
        }
        if (downloadItem.mediaEpisodeName == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, downloadItem.mediaEpisodeName);
        }
        if (downloadItem.mediaNameEn == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, downloadItem.mediaNameEn);
        }
        if (downloadItem.mediaShowNameEn == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, downloadItem.mediaShowNameEn);
        }
        if (downloadItem.mediaSeasonNameEn == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, downloadItem.mediaSeasonNameEn);
        }
        if (downloadItem.mediaEpisodeNameEn == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, downloadItem.mediaEpisodeNameEn);
        }
        if (downloadItem.mediaDownloadUrl == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, downloadItem.mediaDownloadUrl);
        }
        if (downloadItem.mediaImageUrl == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, downloadItem.mediaImageUrl);
        }
        if (downloadItem.localName == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, downloadItem.localName);
        }
        if (downloadItem.localPath == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, downloadItem.localPath);
        }
        if (downloadItem.mediaDuration == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, downloadItem.mediaDuration);
        }
        // Numeric fields are bound directly with bindLong, with no null branch.
        supportSQLiteStatement.bindLong(16, downloadItem.downloadStatus);
        supportSQLiteStatement.bindLong(17, downloadItem.downloadedByte);
        supportSQLiteStatement.bindLong(18, downloadItem.totalByte);
        supportSQLiteStatement.bindLong(19, downloadItem.downloadSpeed);
        supportSQLiteStatement.bindLong(20, downloadItem.nextDownloadFlag);
        supportSQLiteStatement.bindLong(21, downloadItem.downloadTime);
        if (downloadItem.encryptedIv == null) {
            supportSQLiteStatement.bindNull(22);
        } else {
            supportSQLiteStatement.bindString(22, downloadItem.encryptedIv);
        }
        if (downloadItem.encryptedKey == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindString(23, downloadItem.encryptedKey);
        }
        supportSQLiteStatement.bindLong(24, downloadItem.startTime);
    }
}
