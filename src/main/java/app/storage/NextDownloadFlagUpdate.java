package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import u1.h0_2;

public final class NextDownloadFlagUpdate extends h0_2 {
    public NextDownloadFlagUpdate(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String b() {
        return "UPDATE DownloadTable SET next_download_flag = ? WHERE uid = ?";
    }
}
