/*
 * Holds two strings so that call() can pass them, after the client's package name read at call
 * time, to t5 on client.i and return its result; a RemoteException propagates to the caller.
 */
package app.dispatch;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceStringCallable implements Callable {

    @Override
    public final Object call() throws RemoteException {
        return client.i.t5(client.g.getPackageName(), first, second);
    }

    public ServiceStringCallable(com.android.billingclient.api.a client, String type, String type1)
    {
        this.client = client;
        first = type;
        second = type1;
    }

    public final com.android.billingclient.api.a client;

    public final String first;

    public final String second;
}
