/*
 * Thin wrappers over the API client. One enqueues a session request operation; the others reach
 * the cast connection by its client key to remove or register a named message channel.
 */
package app.media;

import android.os.RemoteException;

import app.api.ApiClient;
import app.cast.CastApiKeys;
import app.cast.CastConnection;

import java.io.IOException;

public final class SessionHelper {
    public static com.google.android.gms.common.api.internal.a startSession(ApiClient apiClient, String str) {
        return apiClient.enqueue(new SessionRequestOperation(apiClient, str));
    }

    public final void sendSessionId(ApiClient apiClient, String str) throws IOException {
        try {
            ((CastConnection) apiClient.getClient(CastApiKeys.CLIENT_KEY)).removeChannel(str);
        } catch (RemoteException e) {
            // Remote failures surface as an IOException with a generic message, and the
            // RemoteException is not attached as its cause.
            throw new IOException("service error");
        }
    }

    public final void sendSessionMessage(ApiClient apiClient, String str, CastApi.MessageListener listener) throws IOException {
        try {
            ((CastConnection) apiClient.getClient(CastApiKeys.CLIENT_KEY)).registerChannel(str, listener);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }
}
