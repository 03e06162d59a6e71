/*
 * A SupportSQLiteDatabase type that the kind-0 branches of this package's runnables cast their
 * first slot to, with close doing nothing.
 */
package app.background;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collections;
import java.util.List;

public final class StubDatabase implements SupportSQLiteDatabase {
    @Override
    public final void close() {
    }

    @Override
    public final Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        List<Pair<String, String>> list = Collections.EMPTY_LIST;
        throw null;
    }
}
