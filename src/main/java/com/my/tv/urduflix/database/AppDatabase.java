package com.my.tv.urduflix.database;

import u1.d0;

public abstract class AppDatabase extends d0 {

    public static AppDatabase instance;

    public abstract android.support.v4.media.a urlDao();

    public abstract android.support.v4.media.a downloadDao();

}
