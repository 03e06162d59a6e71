/*
 * Passes itself to clientImpl.m, then, when clientImpl.j() holds, sends code 14 with the
 * namespace, the key and a new KeyPairData written through nb.d0.c; otherwise 2016 goes to
 * clientImpl.g, and an IllegalStateException ends in o().
 */
package app.media;

import android.os.Parcel;

public final class SendKeyPairCall extends RequestCall {
    public final String key;
    public final String namespace;

    public SendKeyPairCall(sa.e_2 apiClient, String namespace) {
        super(apiClient);
        this.namespace = namespace;
        // The only constructor sets the final key to null, so the key written into the parcel is
        // always null.
        this.key = null;
    }

    public final void m(sa.a.e_2 client) {
        oa.m0_2 clientImpl = (oa.m0_2) client;
        try {
            String namespace = this.namespace;
            String key = this.key;
            clientImpl.m(this);
            KeyPairData keyPairData = new KeyPairData();
            nb.a service = (oa.j) clientImpl.getService();
            if (clientImpl.j()) {
                Parcel data = service.h0();
                data.writeString(namespace);
                data.writeString(key);
                nb.d0.c(data, keyPairData);
                service.r3(14, data);
                return;
            }
            clientImpl.g(2016);
        } catch (IllegalStateException unused) {
            o();
        }
    }
}
