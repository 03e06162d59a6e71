/*
 * Reads and writes DownloadTable rows as DownloadItem objects on the Room database passed in. Each
 * write goes through one of the shared statement helpers built in the constructor: acquire a
 * statement, bind parameters in the order of its SQL, execute inside a transaction, then release
 * it in a finally block so the cached statement can be reused. Each read builds a RoomSQLiteQuery,
 * maps rows with fromCursor, and closes the cursor and releases the query even when mapping
 * throws. Status and flag values written by some methods are matched by others, e.g. markCompleted
 * writes status 3 and findDownload looks for 3.
 */
package app.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.my.tv.urduflix.database.AppDatabase;

import java.util.ArrayList;

import app.model.DownloadItem;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class DownloadDao {
    /**
     * Held as RoomDatabase so the transaction and query calls below go to the same database the
     * helpers were built on.
     */
    public final RoomDatabase database;
    /**
     * One helper per write statement; each caches its compiled statement, so the same instance
     * must be used to acquire and to release it.
     */
    public final DownloadInsertAdapter insertAdapter;
    public final DownloadUpdateQuery updateQuery;
    public final NextDownloadFlagUpdate nextDownloadFlagUpdate;
    public final DownloadStatusResetQuery statusResetQuery;
    public final DownloadStatusUpdate statusUpdate;
    public final DownloadDeleteQuery deleteQuery;

    // Maps the current cursor row to a DownloadItem; columns missing from the result keep their defaults.
    public static DownloadItem fromCursor(Cursor cursor) {
        // Indices are looked up by name on each call, so getAll repeats these 24 lookups for every
        // row, and the column order of SELECT * does not matter.
        int uidIndex = cursor.getColumnIndex("uid");
        int mediaIdIndex = cursor.getColumnIndex("media_id");
        int mediaNameIndex = cursor.getColumnIndex("media_name");
        int mediaShowNameIndex = cursor.getColumnIndex("media_show_name");
        int mediaSeasonNameIndex = cursor.getColumnIndex("media_season_name");
        int mediaEpisodeNameIndex = cursor.getColumnIndex("media_episode_name");
        int mediaNameEnIndex = cursor.getColumnIndex("media_name_en");
        int mediaShowNameEnIndex = cursor.getColumnIndex("media_show_name_en");
        int mediaSeasonNameEnIndex = cursor.getColumnIndex("media_season_name_en");
        int mediaEpisodeNameEnIndex = cursor.getColumnIndex("media_episode_name_en");
        int mediaDownloadUrlIndex = cursor.getColumnIndex("media_download_url");
        int mediaImageUrlIndex = cursor.getColumnIndex("media_image_url");
        int localNameIndex = cursor.getColumnIndex("local_name");
        int localPathIndex = cursor.getColumnIndex("local_path");
        int mediaDurationIndex = cursor.getColumnIndex("media_duration");
        int downloadStatusIndex = cursor.getColumnIndex("download_status");
        int downloadedByteIndex = cursor.getColumnIndex("downloaded_byte");
        int totalByteIndex = cursor.getColumnIndex("total_byte");
        int downloadSpeedIndex = cursor.getColumnIndex("download_speed");
        int nextDownloadFlagIndex = cursor.getColumnIndex("next_download_flag");
        int downloadTimeIndex = cursor.getColumnIndex("download_time");
        int encryptedIvIndex = cursor.getColumnIndex("encrypted_iv");
        int encryptedKeyIndex = cursor.getColumnIndex("encrypted_key");
        int startTimeIndex = cursor.getColumnIndex("start_time");
        DownloadItem downloadItem = new DownloadItem();
        if (uidIndex != -1) {
            downloadItem.uid = cursor.getLong(uidIndex);
        }
        if (mediaIdIndex != -1) {
            downloadItem.mediaId = cursor.getString(mediaIdIndex);
        }
        if (mediaNameIndex != -1) {
            downloadItem.mediaName = cursor.getString(mediaNameIndex);
        }
        if (mediaShowNameIndex != -1) {
            downloadItem.mediaShowName = cursor.getString(mediaShowNameIndex);
        }
        if (mediaSeasonNameIndex != -1) {
            downloadItem.mediaSeasonName = cursor.getString(mediaSeasonNameIndex);
        }
        if (mediaEpisodeNameIndex != -1) {
            downloadItem.mediaEpisodeName = cursor.getString(mediaEpisodeNameIndex);
        }
        if (mediaNameEnIndex != -1) {
            downloadItem.mediaNameEn = cursor.getString(mediaNameEnIndex);
        }
        if (mediaShowNameEnIndex != -1) {
            downloadItem.mediaShowNameEn = cursor.getString(mediaShowNameEnIndex);
        }
        if (mediaSeasonNameEnIndex != -1) {
            downloadItem.mediaSeasonNameEn = cursor.getString(mediaSeasonNameEnIndex);
        }
        if (mediaEpisodeNameEnIndex != -1) {
            downloadItem.mediaEpisodeNameEn = cursor.getString(mediaEpisodeNameEnIndex);
        }
        if (mediaDownloadUrlIndex != -1) {
            downloadItem.mediaDownloadUrl = cursor.getString(mediaDownloadUrlIndex);
        }
        if (mediaImageUrlIndex != -1) {
            downloadItem.mediaImageUrl = cursor.getString(mediaImageUrlIndex);
        }
        if (localNameIndex != -1) {
            downloadItem.localName = cursor.getString(localNameIndex);
        }
        if (localPathIndex != -1) {
            downloadItem.localPath = cursor.getString(localPathIndex);
        }
        if (mediaDurationIndex != -1) {
            downloadItem.mediaDuration = cursor.getString(mediaDurationIndex);
        }
        if (downloadStatusIndex != -1) {
            downloadItem.downloadStatus = cursor.getInt(downloadStatusIndex);
        }
        if (downloadedByteIndex != -1) {
            downloadItem.downloadedByte = cursor.getLong(downloadedByteIndex);
        }
        if (totalByteIndex != -1) {
            downloadItem.totalByte = cursor.getLong(totalByteIndex);
        }
        if (downloadSpeedIndex != -1) {
            downloadItem.downloadSpeed = cursor.getLong(downloadSpeedIndex);
        }
        if (nextDownloadFlagIndex != -1) {
            downloadItem.nextDownloadFlag = cursor.getInt(nextDownloadFlagIndex);
        }
        if (downloadTimeIndex != -1) {
            downloadItem.downloadTime = cursor.getLong(downloadTimeIndex);
        }
        if (encryptedIvIndex != -1) {
            downloadItem.encryptedIv = cursor.getString(encryptedIvIndex);
        }
        if (encryptedKeyIndex != -1) {
            downloadItem.encryptedKey = cursor.getString(encryptedKeyIndex);
        }
        if (startTimeIndex != -1) {
            downloadItem.startTime = cursor.getLong(startTimeIndex);
        }
        return downloadItem;
    }

    /**
     * Inserts every item in one transaction with a single reused statement, rebinding all 24
     * parameters per item. If any insert throws, for example on an OR ABORT conflict,
     * setTransactionSuccessful is skipped and endTransaction rolls back the items already inserted
     * in this call. With no items it commits an empty transaction.
     */
    public final void insertDownload(DownloadItem... models) {
        database.beginTransaction();
        try {
            DownloadInsertAdapter adapter = insertAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                for (DownloadItem model : models) {
                    adapter.bind(statement, model);
                    statement.executeInsert();
                }
            } finally {
                // Released even when an insert throws, so the adapter's cached statement stays
                // usable for the next call.
                adapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the first row whose next_download_flag is 1, the value pauseDownload sets, or null
     * when there is none. The query has no ORDER BY, so with several such rows which one comes
     * back is not fixed.
     */
    public final DownloadItem firstPending() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From DownloadTable WHERE next_download_flag = 1", 0);
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            // Closing and releasing in finally keeps a throw from fromCursor from leaking the
            // cursor or the pooled query.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every row, oldest start_time first; rows with equal start_time have no fixed order.
     * An empty table gives an empty list, never null, and the list is raw but holds only
     * DownloadItem objects.
     */
    public final ArrayList getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DownloadTable ORDER BY start_time ASC", 0);
        Cursor cursor = database.query(query);
        ArrayList list;
        try {
            // getCount sizes the list up front; the cursor starts before the first row, so
            // moveToNext visits every row including the first.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    public final DownloadItem firstQueued() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From DownloadTable WHERE download_status = ?", 1);
        // Binds 0 as the download_status to match; as in firstPending, with several matches which
        // row is first is not fixed.
        query.bindLong(1, 0);
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Finds a row for the media id whose download_status is 1, the status resetRunningDownloads
     * changes to 4. A null id binds SQL NULL, and media_id = NULL is never true, so a null id
     * always returns null.
     */
    public final DownloadItem findDownloadEntry(String mediaId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From DownloadTable WHERE media_id=? AND download_status = 1 ", 1);
        if (mediaId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaId);
        }
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same lookup as findDownloadEntry, but for download_status 3, the value markCompleted writes.
     */
    public final DownloadItem findDownload(String mediaId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From DownloadTable WHERE media_id=? AND download_status = 3", 1);
        if (mediaId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaId);
        }
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Matches the media id at any status and returns the first row only; if one media id has
     * several rows, the others are not reached here.
     */
    public final DownloadItem findDownloadById(String mediaId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From DownloadTable WHERE media_id=?", 1);
        if (mediaId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaId);
        }
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Adds start_time to the match, which tells apart rows sharing a media id; e.g. two rows for
     * the same id with start_time 100 and 200 are each found only by their own value.
     */
    public final DownloadItem findDownloadByTimestamp(String mediaId, long startTime) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From DownloadTable WHERE media_id = ? AND start_time = ?", 2);
        if (mediaId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaId);
        }
        query.bindLong(2, startTime);
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Overwrites every column except uid in the row with the given uid, writing NULL for null
     * strings, so callers must pass the full current state rather than only the fields that
     * changed.
     */
    public final void updateDownload(long uid,
                        String mediaId,
                        String mediaName,
                        String mediaShowName,
                        String mediaSeasonName,
                        String mediaEpisodeName,
                        String mediaNameEn,
                        String mediaShowNameEn,
                        String mediaSeasonNameEn,
                        String mediaEpisodeNameEn,
                        String mediaUrl,
                        String mediaImageUrl,
                        String localName,
                        String localUri,
                        String mediaDuration,
                        int downloadStatus,
                        long downloadedBytes,
                        long totalBytes,
                        long speed,
                        long nextFlag,
                        long downloadTime,
                        String encryptedIv,
                        String encryptedKey,
                        long startTime
    ) {
        // Acquired before the transaction and released after it ends, inside finally, so the
        // shared statement goes back even if binding or executing throws.
        SupportSQLiteStatement statement = updateQuery.acquire();
        database.beginTransaction();
        try {
            // Parameters 1 to 23 follow the order of the SET clause in DownloadUpdateQuery and 24
            // is the uid in its WHERE clause; changing either side alone puts values into the
            // wrong columns.
            if (mediaId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, mediaId);
            }
            if (mediaName == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, mediaName);
            }
            if (mediaShowName == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, mediaShowName);
            }
            if (mediaSeasonName == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, mediaSeasonName);
            }
            if (mediaEpisodeName == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, mediaEpisodeName);
            }
            if (mediaNameEn == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, mediaNameEn);
            }
            if (mediaShowNameEn == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, mediaShowNameEn);
            }
            if (mediaSeasonNameEn == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, mediaSeasonNameEn);
            }
            if (mediaEpisodeNameEn == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, mediaEpisodeNameEn);
            }
            if (mediaUrl == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, mediaUrl);
            }
            if (mediaImageUrl == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, mediaImageUrl);
            }
            if (localName == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, localName);
            }
            if (localUri == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, localUri);
            }
            if (mediaDuration == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, mediaDuration);
            }
            statement.bindLong(15, downloadStatus);
            statement.bindLong(16, downloadedBytes);
            statement.bindLong(17, totalBytes);
            statement.bindLong(18, speed);
            statement.bindLong(19, nextFlag);
            statement.bindLong(20, downloadTime);
            if (encryptedIv == null) {
                statement.bindNull(21);
            } else {
                statement.bindString(21, encryptedIv);
            }
            if (encryptedKey == null) {
                statement.bindNull(22);
            } else {
                statement.bindString(22, encryptedKey);
            }
            statement.bindLong(23, startTime);
            // The uid fills the WHERE placeholder, so an unknown uid updates no rows and does not
            // throw.
            statement.bindLong(24, uid);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateQuery.release(statement);
        }
    }

    /**
     * Changes every row with download_status 1 to 4 in one statement with no parameters; with no
     * such rows nothing changes.
     */
    public final void resetRunningDownloads() {
        SupportSQLiteStatement statement = statusResetQuery.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statusResetQuery.release(statement);
        }
    }

    // Sets download_status to 3 for the given uid.
    public final void markCompleted(long uid) {
        SupportSQLiteStatement statement = statusUpdate.acquire();
        database.beginTransaction();
        long status = 3;
        try {
            // Parameter 1 is the new status and 2 the uid, matching the placeholders in
            // DownloadStatusUpdate.
            statement.bindLong(1, status);
            statement.bindLong(2, uid);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statusUpdate.release(statement);
        }
    }

    // Sets next_download_flag to 1 for the given uid.
    public final void pauseDownload(long uid) {
        SupportSQLiteStatement statement = nextDownloadFlagUpdate.acquire();
        database.beginTransaction();
        long flag = 1;
        try {
            // Flag first, then uid, as in NextDownloadFlagUpdate; once set, firstPending can
            // return this row.
            statement.bindLong(1, flag);
            statement.bindLong(2, uid);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            nextDownloadFlagUpdate.release(statement);
        }
    }

    /**
     * Removes the row with this uid; an unknown uid deletes nothing.
     */
    public final void deleteDownload(long uid) {
        SupportSQLiteStatement statement = deleteQuery.acquire();
        database.beginTransaction();
        try {
            statement.bindLong(1, uid);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteQuery.release(statement);
        }
    }

    /**
     * Each helper is created once per DAO on the same database, so the statements they cache
     * belong to that database and are reused across calls.
     */
    public DownloadDao(AppDatabase appDatabase) {
        database = appDatabase;
        insertAdapter = new DownloadInsertAdapter(appDatabase);
        updateQuery = new DownloadUpdateQuery(appDatabase);
        nextDownloadFlagUpdate = new NextDownloadFlagUpdate(appDatabase);
        statusResetQuery = new DownloadStatusResetQuery(appDatabase);
        statusUpdate = new DownloadStatusUpdate(appDatabase);
        deleteQuery = new DownloadDeleteQuery(appDatabase);
    }
}
