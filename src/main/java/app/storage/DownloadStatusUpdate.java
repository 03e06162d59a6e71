/*
 * Shared UPDATE that sets download_status for one uid; parameter 1 is the status and 2 the uid, as
 * markCompleted binds them.
 */
package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DownloadStatusUpdate extends SharedSQLiteStatement {
    public DownloadStatusUpdate(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        return "UPDATE DownloadTable SET download_status = ? WHERE uid = ?";
    }
}
