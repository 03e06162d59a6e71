package app.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.my.tv.urduflix.database.AppDatabase;

import app.model.UrlModel;

import u1.d0;
import u1.f0_2;

public final class UrlDao extends android.support.v4.media.a {
    public final d0 database;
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
            urlModel.response = cursor.getString(responseIndex);
        }
        if (lastUpdatedTimeIndex != -1) {
            urlModel.lastUpdatedTime = cursor.getLong(lastUpdatedTimeIndex);
        }
        return urlModel;
    }

    @Override
    public final void h(String str) {
        SupportSQLiteStatement statement = deleteQuery.a();
        database.c();
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, str);
            }
            statement.executeUpdateDelete();
            database.l();
        } finally {
            database.i();
            deleteQuery.c(statement);
        }
    }

    @Override
    public final void v(UrlModel... models) {
        database.c();
        try {
            UrlInsertAdapter adapter = insertAdapter;
            SupportSQLiteStatement statement = adapter.a();
            try {
                for (UrlModel model : models) {
                    adapter.d(statement, model);
                    statement.executeInsert();
                }
            } finally {
                adapter.c(statement);
            }
            database.l();
        } finally {
            database.i();
        }
    }

    // Runs the inherited implementation inside a transaction.
    @Override
    public final void I(UrlModel model) {
        database.c();
        try {
            super.I(model);
            database.l();
        } finally {
            database.i();
        }
    }

    @Override
    public final UrlModel t(String mediaUrl) {
        f0_2 query = f0_2.d(1, "SELECT * From UrlModel WHERE url = ?");
        if (mediaUrl == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, mediaUrl);
        }
        Cursor cursor = database.k(query);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
            query.e();
        }
    }

    public UrlDao(AppDatabase appDatabase) {
        super(0);
        database = appDatabase;
        insertAdapter = new UrlInsertAdapter(appDatabase);
        deleteQuery = new UrlDeleteQuery(appDatabase);
    }
}
