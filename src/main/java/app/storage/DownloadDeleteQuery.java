package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import u1.h0_2;

public final class DownloadDeleteQuery extends h0_2 {
    public DownloadDeleteQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String b() {
        return "DELETE FROM DownloadTable WHERE uid = ?";
    }
}
