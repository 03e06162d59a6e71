/*
 * Supplies cast sessions that all share one configuration and one session store. It derives the
 * identifier passed to its base class from that configuration. The identifier is computed in a
 * static method because it is needed before the fields are assigned. createSession gives each new
 * session the same options and store, plus a fresh helper over them. isEnabled reports the
 * configuration flag.
 */
package cast;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class CastSessionProvider extends framework.SessionProviderBase {
    public final framework.CastConfig castOptions;
    public final SessionStore storage;

    public CastSessionProvider(Context context, framework.CastConfig castOptions, SessionStore storage) {
        super(context, sessionIdFor(castOptions));
        this.castOptions = castOptions;
        this.storage = storage;
    }

    /**
     * With no namespaces, the receiver app id alone goes to the helper call. Otherwise the app id,
     * the namespace list and the cast category constant are packed into a CastCategory and
     * formatted. The two null checks run only on that second path.
     */
    private static String sessionIdFor(framework.CastConfig castOptions) {
        if (Collections.unmodifiableList(castOptions.namespaces).isEmpty()) {
            return androidx.leanback.widget.t_2.h(castOptions.receiverAppId);
        }
        String appId = castOptions.receiverAppId;
        List namespaces = Collections.unmodifiableList(castOptions.namespaces);
        if (appId == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        if (namespaces == null) {
            throw new IllegalArgumentException("namespaces cannot be null");
        }
        return media.CastCategory.format(new media.CastCategory("com.google.android.gms.cast.CATEGORY_CAST", appId, namespaces));
    }

    @Override // framework.SessionProviderBase
    public final framework.ActiveCastSession createSession(String sessionId) {
        return new framework.ActiveCastSession(context, category, sessionId, castOptions, this.storage, new support.CastSessionHelper(context, castOptions, this.storage));
    }

    @Override // framework.SessionProviderBase
    public final boolean isEnabled() {
        return this.castOptions.sessionEnabled;
    }
}
