/*
 * Registers itself in clientImpl.x under the lock oa.m0_2.A, then, when clientImpl.j() holds,
 * writes an empty string into the parcel from service.h0 and passes it with code 5 to service.r3;
 * otherwise 2016 goes to clientImpl.l, and an IllegalStateException ends in o().
 */
package app.media;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class RequestStatusCall extends oa.g_2 {
    public RequestStatusCall(sa.e_2 apiClient) {
        super(apiClient);
    }

    public final void m(sa.a.e_2 client) {
        oa.m0_2 clientImpl = (oa.m0_2) client;
        try {
            synchronized (oa.m0_2.A) {
                if (clientImpl.x != null) {
                    a(new Status(2001, null));
                } else {
                    clientImpl.x = this;
                }
            }
            nb.a service = (oa.j) clientImpl.getService();
            if (clientImpl.j()) {
                Parcel data = service.h0();
                data.writeString("");
                service.r3(5, data);
                return;
            }
            clientImpl.l(2016);
        } catch (IllegalStateException unused) {
            o();
        }
    }
}
