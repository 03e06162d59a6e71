/*
 * Client side of the notification-actions binder interface. Each method sends a request with no
 * arguments under its own transaction code, 3 for actions and 4 for indices, then decodes the
 * reply.
 */
package cast.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxyBase;

import java.util.ArrayList;

public final class NotificationActionsProviderProxy extends BinderProxyBase implements NotificationActionsProvider {
    public NotificationActionsProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.media.INotificationActionsProvider");
    }

    @Override // cast.ui.NotificationActionsProvider
    public final ArrayList getActions() throws RemoteException {
        Parcel reply = transactAndReadReply(3, obtainData());
        // The reply is recycled only after its contents are copied into the new list, so the read
        // must come before recycle.
        ArrayList actions = reply.createTypedArrayList(NotificationAction.CREATOR);
        reply.recycle();
        return actions;
    }

    @Override // cast.ui.NotificationActionsProvider
    public final int[] getCompactViewIndices() throws RemoteException {
        Parcel reply = transactAndReadReply(4, obtainData());
        // The indices are copied into a fresh array before the reply parcel is recycled, for the
        // same reason.
        int[] indices = reply.createIntArray();
        reply.recycle();
        return indices;
    }
}
