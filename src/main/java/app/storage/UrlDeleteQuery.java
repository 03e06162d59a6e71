package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import u1.h0_2;

public final class UrlDeleteQuery extends h0_2 {
    public UrlDeleteQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String b() {
        return "DELETE From UrlModel WHERE url =?";
    }
}
