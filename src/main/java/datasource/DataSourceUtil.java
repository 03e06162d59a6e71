/*
 * Returns a new ExoPlayer DefaultDataSource.Factory, built on the given Android context, on each
 * call.
 */
package datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public final class DataSourceUtil {

    public static DataSource.Factory buildDataSourceFactory(Context context) {
        return new DefaultDataSource.Factory(context);
    }
}
