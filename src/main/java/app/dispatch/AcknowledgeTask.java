package app.dispatch;

import android.content.SharedPreferences;
import android.os.Bundle;

import billing.ResultHolder;

import app.dispatch.a;
import app.dispatch.b_2;

import java.util.concurrent.Callable;

import ub.h2_2;

public final class AcknowledgeTask implements Callable {
    public final int kind;
    public final Object source;
    public final Object key;
    public final Object fallback;

    public AcknowledgeTask(Object source, Object key, Object fallback, int kind) {
        this.kind = kind;
        this.source = source;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                com.android.billingclient.api.a client = (com.android.billingclient.api.a) source;
                a params = (a) key;
                b_2 listener = (b_2) fallback;
                Bundle response;
                try {
                    h2_2 service = client.i;
                    String packageName = client.g.getPackageName();
                    String token = params.a;
                    String libraryVersion = client.d;
                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    response = service.E0(packageName, token, bundle);
                } catch (Exception e) {
                    ub.u_2.f("BillingClient", "Error acknowledge purchase!", e);
                    client.h.a(b5.h_2.x(28, 3, com.android.billingclient.api.f_2.j));
                    ((ResultHolder) listener).getClass();
                    int ignored = sg.f_2.a;
                    return null;
                }
                int responseCode = ub.u_2.a(response, "BillingClient");
                String debugMessage = ub.u_2.c(response, "BillingClient");
                com.android.billingclient.api.c_2 result = new com.android.billingclient.api.c_2();
                result.a_4 = responseCode;
                result.b = debugMessage;
                ((ResultHolder) listener).getClass();
                int ignored = sg.f_2.a;
                return null;
            }
            default:
                return ((SharedPreferences) source).getInt((String) key, ((Integer) fallback).intValue());
        }
    }
}
