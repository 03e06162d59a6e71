/*
 * Shared UPDATE that sets next_download_flag for one uid; pauseDownload binds the flag as
 * parameter 1 and the uid as 2.
 */
package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class NextDownloadFlagUpdate extends SharedSQLiteStatement {
    public NextDownloadFlagUpdate(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        return "UPDATE DownloadTable SET next_download_flag = ? WHERE uid = ?";
    }
}
