/*
 * SQLite helper for knownDeviceData.db, with one table mapping a device uuid to an authentication
 * blob. open keeps the writable handle and an opened flag in static fields shared by every
 * instance.
 */
package cymeren.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.BinaryProtocolFactory;

import connection.WhisperLog;

import java.io.ByteArrayOutputStream;

import transport.StreamTransport;

public final class DeviceAuthDatabase
        extends SQLiteOpenHelper {
    public static SQLiteDatabase database = null;
    public static boolean opened = false;

    static {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        new StreamTransport(stream);
        new BinaryProtocolFactory(15, 2);
    }

    public DeviceAuthDatabase(Context context) {
        super(context, "knownDeviceData.db", null, 1);
        // Because opened is static, constructing any new helper marks the shared handle as not
        // open.
        opened = false;
    }

    public final synchronized void open() {
        try {
            if (database != null) {
                close();
            }
            database = getWritableDatabase();
            // Caps the file at 10485760 bytes, which is 10 MiB.
            database.setMaximumSize(10485760L);
            opened = true;
        } catch (Exception e) {
            WhisperLog.error("AuthDataStorageProviderImpl", "Error occured attempting to open databse", e);
            database = null;
            opened = false;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops all stored records before recreating the table.
        db.execSQL("DROP TABLE IF EXISTS deviceAuthRecords");
        onCreate(db);
    }
}
