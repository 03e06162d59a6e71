/*
 * Sends a session id to the cast service as a queued operation. Execute validates the id and
 * records itself as the connection's pending operation under the shared lock. It then transacts
 * with code 5, or reports error 2016 when not connected.
 */
package app.media;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import app.api.ApiClient;
import app.api.ServiceApi;
import app.binder.BaseProxy;
import app.cast.CastConnection;
import app.cast.CastOperation;
import app.cast.CastService;

public final class SessionIdOperation extends CastOperation {
    public final String sessionId;

    public SessionIdOperation(ApiClient apiClient, String str) {
        super(apiClient);
        this.sessionId = str;
    }

    @Override
    public final void execute(ServiceApi.Client client) {
        CastConnection connection = (CastConnection) client;
        // A null or empty id fails at once with status 2001, and nothing is sent.
        if (TextUtils.isEmpty(this.sessionId)) {
            setFailedResult(new Status(2001, null, "IllegalArgument: sessionId cannot be null or empty"));
            return;
        }
        try {
            String str = this.sessionId;
            synchronized (CastConnection.LOCK) {
                if (connection.pendingOperation != null) {
                    setResult(new Status(2001, null));
                } else {
                    connection.pendingOperation = this;
                }
            }
            BaseProxy service = (CastService) connection.getService();
            if (connection.isConnected()) {
                Parcel parcel = service.obtainParcel();
                parcel.writeString(str);
                service.transact(5, parcel);
            } else {
                connection.notifyError(2016);
            }
        } catch (IllegalStateException e) {
            onDisconnected();
        }
    }
}
