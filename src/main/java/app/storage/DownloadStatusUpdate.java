package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import u1.h0_2;

public final class DownloadStatusUpdate extends h0_2 {
    public DownloadStatusUpdate(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String b() {
        return "UPDATE DownloadTable SET download_status = ? WHERE uid = ?";
    }
}
