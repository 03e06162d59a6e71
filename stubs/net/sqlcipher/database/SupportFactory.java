// Stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher): the served
// class loads SQLCipher's native library, which does not load on the host (Robolectric). This one
// hands the database to the host's SQLite through androidx.sqlite's framework factory;
// the passphrase is taken and nothing is encrypted.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
