/*
 * Shared DELETE that removes every UrlModel row whose url equals its one parameter, bound by
 * UrlDao.delete.
 */
package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UrlDeleteQuery extends SharedSQLiteStatement {
    public UrlDeleteQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        return "DELETE From UrlModel WHERE url =?";
    }
}
