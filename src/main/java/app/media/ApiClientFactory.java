/*
 * Builds the client object for this API: obj is cast to MediaApi.Options, passed to va.o_2.j with
 * a message, and its scopes, accountName and extras go into a new oa.m0_2 together with the
 * context, looper, settings and both callbacks.
 */
package app.media;

import android.content.Context;
import android.os.Looper;

public final class ApiClientFactory extends sa.a.a_2 {
    public final sa.a.e_2 buildClient(Context context, Looper looper, va.c_2 settings, Object obj, sa.e_2.a callbacks, sa.e_2.b_2 failureListener) {
        va.o_2.j((MediaApi.Options) obj, "Setting the API options is required.");
        return new oa.m0_2(context, looper, settings, ((MediaApi.Options) obj).scopes, 0, ((MediaApi.Options) obj).accountName, ((MediaApi.Options) obj).extras, callbacks, failureListener);
    }
}
