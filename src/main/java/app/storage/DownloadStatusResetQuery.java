package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import u1.h0_2;

public final class DownloadStatusResetQuery extends h0_2 {
    public DownloadStatusResetQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String b() {
        return "UPDATE DownloadTable SET download_status = 4 WHERE download_status = 1";
    }
}
