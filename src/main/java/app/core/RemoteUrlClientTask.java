/*
 * A remote-service client task that, once connected, asks the service to load either a prepared
 * request or a URL. The outcome is reported through an inherited result. Every path that does not
 * issue a call ends in RequestFailure(1).
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import runtime.Services;

public final class RemoteUrlClientTask extends RemoteClientTask {

    public String remoteUrl;

    /**
     * Mode 2 loads the inherited request and mode 3 loads remoteUrl. The default value 1, like any
     * other value, makes onConnected set a failure without calling the service.
     */
    public int requestMode = 1;

    public RemoteUrlClientTask(Context context) {

        Looper looper = Services.INSTANCE.looperProvider.getLooper();

        client = new RemoteServiceClient(context, looper, this, this);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The connected flag is set under the lock, so only the first onConnected issues a request
        // and any later callback does nothing.
        synchronized (lock) {
            if (!connected) {
                connected = true;
                try {
                    int mode = this.requestMode;
                    if (mode == 2) {
                        client.getService().loadWithRequest(request, new ResultCallback(this));
                    } else if (mode == 3) {
                        client.getService().loadWithUrl(this.remoteUrl, new ResultCallback(this));
                    } else {
                        this.result.setFailure(new RequestFailure(1));
                    }
                } catch (RemoteException | IllegalArgumentException ex) {
                    result.setFailure(new RequestFailure(1));
                } catch (Throwable th) {
                    Services.INSTANCE.errorReporter.report("RemoteUrlAndCacheKeyClientTask.onConnected", th);
                    result.setFailure(new RequestFailure(1));
                }
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        AdLog.message("Cannot connect to remote service, fallback to local instance.");
        result.setFailure(new RequestFailure(1));
    }

}
