package cymeren;

import cymeren.model.Route;

/**
 * What a channel factory builds a transport from: the route to the peer (none for a server)
 * and the timeouts in milliseconds (0 for none).
 */
public final class TransportConfig {
    public static final class Builder {
        public Route route;
        public int connectTimeout;
        public int readTimeout;
    }

    public final Route route;
    public final int connectTimeout;
    public final int readTimeout;

    public TransportConfig(Route route) {
        this.route = route;
        this.connectTimeout = 0;
        this.readTimeout = 0;
    }

    public TransportConfig(Builder builder) {
        this.route = builder.route;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }
}
