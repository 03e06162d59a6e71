/*
 * Room database base type exposing the URL and download DAOs and a static shared instance field.
 */
package com.my.tv.urduflix.database;

import androidx.room.RoomDatabase;

import app.storage.DownloadDao;
import app.storage.UrlDao;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    public abstract UrlDao urlDao();

    public abstract DownloadDao downloadDao();

}
