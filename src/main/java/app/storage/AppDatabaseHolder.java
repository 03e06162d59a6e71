/*
 * Opens the app's Room database through SQLCipher so the file is stored encrypted, keeps one
 * instance in the static AppDatabase.instance, and exposes it through the database field. Every
 * holder built after the first reuses that instance, so the passphrase and file name only take
 * effect on the first construction. saveDownload writes a whole DownloadItem back through the
 * DAO's update-by-uid statement.
 */
package app.storage;

import android.content.Context;

import com.my.tv.urduflix.database.AppDatabase;
import com.wwwurduflixcom.R;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import app.model.DownloadItem;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class AppDatabaseHolder {
    public AppDatabase database;
    public AppDatabaseHolder(Context context) {
        // The passphrase chars become bytes for SupportFactory, which makes Room open the file
        // through SQLCipher; both run on every construction but are only used while the instance
        // is still null.
        final byte[] passphrase = SQLiteDatabase.getBytes("YOUR_DB_PASSPHRASE".toCharArray());
        final SupportFactory factory = new SupportFactory(passphrase);
        // Builds the shared encrypted database once and reuses it afterwards.
        if (AppDatabase.instance == null) {
            // The static instance keeps the application context, so it does not hold on to
            // whatever context the caller passed in.
            Context applicationContext = context.getApplicationContext();
            // The file name is the app_name string with ".db" appended, e.g. a name of X gives
            // X.db.
            String name = context.getString(R.string.app_name) + ".db";
            if (name == null || name.trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(applicationContext, AppDatabase.class, name);
            builder.openHelperFactory(factory);
            // If the schema version changes with no migration, Room drops and rebuilds the tables,
            // so stored rows are lost.
            builder.fallbackToDestructiveMigration();
            AppDatabase.instance = builder.build();
        }
        database = AppDatabase.instance;
    }
    public static AppDatabaseHolder create(Context context) {
        return new AppDatabaseHolder(context);
    }
    /**
     * Updates the row whose uid equals downloadItem.uid with every field of the item; if no row
     * has that uid, nothing is written and nothing is inserted.
     */
    public final void saveDownload(DownloadItem downloadItem) {
        database.downloadDao().updateDownload(
                downloadItem.uid,
                downloadItem.mediaId,
                downloadItem.mediaName,
                downloadItem.mediaShowName,
                downloadItem.mediaSeasonName,
                downloadItem.mediaEpisodeName,
                downloadItem.mediaNameEn,
                downloadItem.mediaShowNameEn,
                downloadItem.mediaSeasonNameEn,
                downloadItem.mediaEpisodeNameEn,
                downloadItem.mediaDownloadUrl,
                downloadItem.mediaImageUrl,
                downloadItem.localName,
                downloadItem.localPath,
                downloadItem.mediaDuration,
                downloadItem.downloadStatus,
                downloadItem.downloadedByte,
                downloadItem.totalByte,
                downloadItem.downloadSpeed,
                downloadItem.nextDownloadFlag,
                downloadItem.downloadTime,
                downloadItem.encryptedIv,
                downloadItem.encryptedKey,
                downloadItem.startTime
        );
    }
}
