/*
 * Insertion adapter that writes one UrlModel as a new UrlModel row for UrlDao.insert. Parameters
 * follow the column list: uid, url, response taken from label, then last_updated_time. nullif(?,
 * 0) stores a uid of 0 as NULL, and OR ABORT makes a conflict throw.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.my.tv.urduflix.database.AppDatabase;

import app.model.UrlModel;

import androidx.room.EntityInsertionAdapter;

public final class UrlInsertAdapter extends EntityInsertionAdapter {
    public UrlInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `UrlModel`(`uid`,`url`,`response`,`last_updated_time`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Passing anything other than a UrlModel throws ClassCastException here.
        UrlModel urlModel = (UrlModel) obj;
        supportSQLiteStatement.bindLong(1, urlModel.uid);
        if (urlModel.url == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, urlModel.url);
        }
        if (urlModel.label == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, urlModel.label);
        }
        supportSQLiteStatement.bindLong(4, urlModel.last_updated_time);
    }
}
