/*
 * Keeps a namespace and key and, when run on an oa.m0_2 client, hands both plus itself to
 * clientImpl.f; an IllegalArgumentException or IllegalStateException there ends in o().
 */
package app.media;

public final class GetNamespaceCall extends oa.g_2 {
    public final String key;
    public final String namespace;

    public GetNamespaceCall(sa.e_2 apiClient, String namespace, String key) {
        super(apiClient);
        this.namespace = namespace;
        this.key = key;
    }

    public final void m(sa.a.e_2 client) {
        oa.m0_2 clientImpl = (oa.m0_2) client;
        try {
            clientImpl.f(this.namespace, this.key, this);
        } catch (IllegalArgumentException | IllegalStateException unused) {
            o();
        }
    }
}
