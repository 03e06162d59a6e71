/*
 * Stores UrlModel rows in the UrlModel table, looked up by url. insert and delete each run a
 * shared statement in their own transaction, insertSystemUpdate wraps both to replace the stored
 * row for one url, and getByUrl reads a row back through fromCursor. The table's response column
 * is read into and written from the model's label field.
 */
package app.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.my.tv.urduflix.database.AppDatabase;

import app.model.UrlModel;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class UrlDao {
    public final RoomDatabase database;
    public final UrlInsertAdapter insertAdapter;
    public final UrlDeleteQuery deleteQuery;

    // Maps the current cursor row to a UrlModel; columns missing from the result keep their defaults.
    public static UrlModel fromCursor(Cursor cursor) {
        int uidIndex = cursor.getColumnIndex("uid");
        int urlIndex = cursor.getColumnIndex("url");
        int responseIndex = cursor.getColumnIndex("response");
        int lastUpdatedTimeIndex = cursor.getColumnIndex("last_updated_time");
        UrlModel urlModel = new UrlModel();
        if (uidIndex != -1) {
            urlModel.uid = cursor.getLong(uidIndex);
        }
        if (urlIndex != -1) {
            urlModel.url = cursor.getString(urlIndex);
        }
        if (responseIndex != -1) {
            // The response column goes into label, the same pairing UrlInsertAdapter uses when
            // writing.
            urlModel.label = cursor.getString(responseIndex);
        }
        if (lastUpdatedTimeIndex != -1) {
            urlModel.last_updated_time = cursor.getLong(lastUpdatedTimeIndex);
        }
        return urlModel;
    }

    /**
     * Deletes every row whose url equals str; a null str binds NULL, which matches no row, so
     * nothing is deleted.
     */
    public final void delete(String str) {
        SupportSQLiteStatement statement = deleteQuery.acquire();
        database.beginTransaction();
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, str);
            }
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteQuery.release(statement);
        }
    }

    /**
     * Inserts all models in one transaction with one reused statement; if any insert throws, the
     * whole batch is rolled back, and no models commits an empty transaction.
     */
    public final void insert(UrlModel... models) {
        database.beginTransaction();
        try {
            UrlInsertAdapter adapter = insertAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                for (UrlModel model : models) {
                    adapter.bind(statement, model);
                    statement.executeInsert();
                }
            } finally {
                adapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Replaces the row kept for the model's url, inside a transaction.
    public final void insertSystemUpdate(UrlModel model) {
        // delete and insert open transactions nested in this one; if insert throws, this outer
        // transaction is never marked successful and the delete is rolled back too, leaving the
        // old row in place.
        database.beginTransaction();
        try {
            delete(model.url);
            insert(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the first row for the url or null. insertSystemUpdate leaves one row per url, but
     * insert alone can add more, and then which row comes first is not fixed.
     */
    public final UrlModel getByUrl(String mediaUrl) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From UrlModel WHERE url = ?", 1);
        if (mediaUrl == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaUrl);
        }
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public UrlDao(AppDatabase appDatabase) {
        database = appDatabase;
        insertAdapter = new UrlInsertAdapter(appDatabase);
        deleteQuery = new UrlDeleteQuery(appDatabase);
    }
}
