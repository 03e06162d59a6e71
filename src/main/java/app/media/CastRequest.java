/*
 * Bundles three untyped slots whose meaning depends on kind and on the method called. As a client
 * call, accept sends a tag and session options to the cast service with transaction code 13, then
 * makes the given task the session's pending task. As a remote call, invoke writes a request built
 * from a key and value, then two strings, with code 2. Kind 4 holds a snapshot, a second snapshot
 * and a list of snapshots, and clone deep-copies it.
 */
package app.media;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.binder.BaseProxy;
import app.binder.ParcelWriter;
import app.calls.ClientCall;
import app.cast.CastService;
import app.cast.CastServiceClient;
import app.core.AdServiceProxy;
import app.core.ParcelCodec;
import app.core.RemoteCall;
import app.core.RequestParams;
import app.core.RequestParcel;
import app.core.RequestSource;
import app.internal.Preconditions;
import app.internal.ServiceClient;
import app.model.Snapshot;
import app.results.ResultHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CastRequest implements ClientCall, RemoteCall {
    public final int kind;
    public Object payload;
    public Object tag;
    public Object items;

    public CastRequest(Object payload, String tag, Object items, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.tag = tag;
        this.items = items;
    }

    @Override
    public final void accept(Object obj, Object result) {
        // Here payload must be a CastDeviceSession, tag a String and items a SessionOptions; other
        // contents fail with ClassCastException.
        CastDeviceSession session = (CastDeviceSession) this.payload;
        String tag = (String) this.tag;
        SessionOptions options = (SessionOptions) this.items;
        ServiceClient client = (CastServiceClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) result;
        Preconditions.require("Not connected to device", session.isDeviceConnected());
        BaseProxy service = (CastService) client.getService();
        Parcel parcel = service.obtainParcel();
        parcel.writeString(tag);
        ParcelWriter.writeParcelable(parcel, options);
        service.transact(13, parcel);
        // Under the session lock, an earlier pending task is failed with status 2477 before the
        // new one replaces it, so at most one task waits at a time.
        synchronized (session.lock) {
            if (session.pendingTask != null) {
                synchronized (session.lock) {
                    TaskCompletionSource pending = session.pendingTask;
                    if (pending != null) {
                        pending.setException(ResultHolder.toException(new Status(2477, null)));
                    }
                    session.pendingTask = null;
                }
            }
            session.pendingTask = taskCompletionSource;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 4:
                // The copy's tag is a fresh clone of payload made by the constructor, not a copy
                // of this request's tag; each list element is cloned into the copy's new list.
                CastRequest copy = new CastRequest(((Snapshot) this.payload).clone());
                Iterator it = ((List) this.items).iterator();
                while (it.hasNext()) {
                    ((List) copy.items).add(((Snapshot) it.next()).clone());
                }
                return copy;
            default:
                // Every other kind defers to Object.clone.
                return super.clone();
        }
    }

    @Override
    public final void invoke(Object obj) {
        RequestSource source = (RequestSource) this.payload;
        AdServiceProxy proxy = (AdServiceProxy) obj;
        RequestParams params = (RequestParams) source;
        // Only the key and value of the source go into the request parcel.
        RequestParcel request = new RequestParcel(params.key, params.value);
        String tag = (String) this.tag;
        String extra = (String) this.items;
        Parcel parcel = proxy.newRequest();
        ParcelCodec.writeParcelable(parcel, request);
        parcel.writeString(tag);
        parcel.writeString(extra);
        proxy.sendRequest(2, parcel);
    }

    public CastRequest() {
        this.kind = 4;
        this.payload = new Snapshot("", 0L, null);
        this.tag = new Snapshot("", 0L, null);
        this.items = new ArrayList();
    }

    public CastRequest(Snapshot snapshot) {
        this.kind = 4;
        this.payload = snapshot;
        this.tag = snapshot.clone();
        this.items = new ArrayList();
    }
}
