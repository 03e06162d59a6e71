/*
 * Passes itself to clientImpl.m and, when clientImpl.j() holds, sends code 13 with the namespace
 * followed by the listener written through nb.d0.c; a false check sends 2016 to clientImpl.g, and
 * an IllegalStateException ends in o().
 */
package app.media;

import android.os.Parcel;

public final class SendMessageCall extends RequestCall {
    public final String namespace;
    public final MessageListener listener;

    public SendMessageCall(sa.e_2 apiClient, String namespace, MessageListener listener) {
        super(apiClient);
        this.namespace = namespace;
        this.listener = listener;
    }

    public final void m(sa.a.e_2 client) {
        oa.m0_2 clientImpl = (oa.m0_2) client;
        try {
            // Field values are copied to locals before clientImpl.m(this), and the parcel is
            // written from those copies.
            String namespace = this.namespace;
            MessageListener listener = this.listener;
            clientImpl.m(this);
            nb.a service = (oa.j) clientImpl.getService();
            if (clientImpl.j()) {
                Parcel data = service.h0();
                data.writeString(namespace);
                nb.d0.c(data, listener);
                service.r3(13, data);
                return;
            }
            clientImpl.g(2016);
        } catch (IllegalStateException unused) {
            o();
        }
    }
}
