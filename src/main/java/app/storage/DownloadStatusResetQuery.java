/*
 * Shared UPDATE with no parameters that moves every DownloadTable row from download_status 1 to 4;
 * resetRunningDownloads runs it.
 */
package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DownloadStatusResetQuery extends SharedSQLiteStatement {
    public DownloadStatusResetQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        return "UPDATE DownloadTable SET download_status = 4 WHERE download_status = 1";
    }
}
