package cymeren;

import cymeren.model.Route;

/**
 * What a channel factory builds a transport from: the route to the peer, or none for a server.
 */
public final class TransportConfig {
    public final Route route;

    public TransportConfig(Route route) {
        this.route = route;
    }
}
