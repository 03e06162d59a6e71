/*
 * Client-side binder proxy for a remote offline-utilities interface. Each method obtains a data
 * parcel, writes its arguments in a fixed order and sends them through transact with its own
 * transaction code. The remote side must agree on those codes and read the arguments in the same
 * order.
 */
package app.core;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

public final class OfflineUtilsProxy extends BaseProxy implements OfflineUtils {
    public OfflineUtilsProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtils", 0);
    }

    @Override
    public final void prepareOfflineFiles(String[] names, int[] ids, db.ObjectWrapper wrapper) {
        Parcel data = obtainData();
        data.writeStringArray(names);
        data.writeIntArray(ids);
        ParcelHelper.writeStrongInterface(data, wrapper);
        transact(5, data);
    }

    @Override
    public final void setListener(db.ObjectWrapper wrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        transact(4, data);
    }

    @Override
    public final void handleIntent(Intent intent) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, intent);
        transact(1, data);
    }

    @Override
    public final void reportUrl(db.ObjectWrapper wrapper, String name, String value) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeString(value);
        transact(2, data);
    }

    @Override
    public final void disconnect() {
        // Sends the data parcel from obtainData without adding any arguments.
        transact(3, obtainData());
    }
}
