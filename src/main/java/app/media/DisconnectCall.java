/*
 * Runs a request with code 4 against an oa.m0_2 client after registering itself in clientImpl.x
 * under a shared lock; an IllegalStateException during the run ends in o().
 */
package app.media;

import com.google.android.gms.common.api.Status;

public final class DisconnectCall extends oa.g_2 {
    public DisconnectCall(sa.e_2 apiClient) {
        super(apiClient);
    }

    public final void m(sa.a.e_2 client) {
        oa.m0_2 clientImpl = (oa.m0_2) client;
        try {
            // The test and the assignment of x happen under the one lock oa.m0_2.A, so two
            // concurrent calls cannot both see null and both store themselves.
            synchronized (oa.m0_2.A) {
                if (clientImpl.x != null) {
                    a(new Status(2001, null));
                } else {
                    clientImpl.x = this;
                }
            }
            nb.a service = (oa.j) clientImpl.getService();
            if (clientImpl.j()) {
                service.r3(4, service.h0());
                return;
            }
            clientImpl.l(2016);
        } catch (IllegalStateException unused) {
            o();
        }
    }
}
