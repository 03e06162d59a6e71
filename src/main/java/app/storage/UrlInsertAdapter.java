package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.my.tv.urduflix.database.AppDatabase;

import app.model.UrlModel;

import u1.l_2;

public final class UrlInsertAdapter extends l_2 {
    public UrlInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String b() {
        return "INSERT OR ABORT INTO `UrlModel`(`uid`,`url`,`response`,`last_updated_time`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        UrlModel urlModel = (UrlModel) obj;
        supportSQLiteStatement.bindLong(1, urlModel.uid);
        if (urlModel.url == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, urlModel.url);
        }
        if (urlModel.response == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, urlModel.response);
        }
        supportSQLiteStatement.bindLong(4, urlModel.lastUpdatedTime);
    }
}
