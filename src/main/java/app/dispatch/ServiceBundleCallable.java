/*
 * Captures an API version, two strings and an extras bundle so that a later call() can pass them,
 * together with the client's package name, to p0 on client.i. It returns that result unchanged,
 * and any RemoteException reaches whoever runs the Callable.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceBundleCallable implements Callable {

    @Override
    public final Object call() throws RemoteException {
        // The package name is read from client.g each time call() runs, not when the object is
        // built.
        return client.i.p0(apiVersion, client.g.getPackageName(), sku, type, extras);
    }

    public ServiceBundleCallable(com.android.billingclient.api.a client, int apiVersion, String sku, String type, com.android.billingclient.api.b_2 skuDetailsResponseListener, Bundle extras)
    {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    public final Bundle extras;

    public final int apiVersion;

    public final String sku;

    public final String type;

    public final com.android.billingclient.api.a client;
}
