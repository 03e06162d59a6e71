/*
 * Opens, or creates at version 1, a database with one table mapping a text hash key to a blob. The
 * constructor opens it writable at once and keeps the handle that removeHash deletes through.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hash-services table: a services hash and the encoded services it stands for.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String[] COLUMNS = {"hash", "services"};
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "hashservices.db", null, 1);
        this.database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS hashservices (hash TEXT PRIMARY KEY, services BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with its rows, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS hashservices");
        onCreate(db);
    }

    public void removeHash(String hash) {
        database.delete("hashservices", "hash=?", new String[]{hash});
    }
}
