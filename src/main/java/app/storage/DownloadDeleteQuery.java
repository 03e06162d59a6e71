/*
 * Shared DELETE statement that removes DownloadTable rows by uid; DownloadDao.deleteDownload binds
 * the uid as its one parameter.
 */
package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DownloadDeleteQuery extends SharedSQLiteStatement {
    public DownloadDeleteQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        return "DELETE FROM DownloadTable WHERE uid = ?";
    }
}
