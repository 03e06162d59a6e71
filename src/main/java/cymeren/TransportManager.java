package cymeren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.thrift.transport.TTransport;

import cymeren.model.Description;
import platform.PlatformManager;

/** Chooses the transport to a service of this device. */
public final class TransportManager {
    public static final class Details {
        public final TTransport transport;
        public final String channel;
        public final String extra;

        public Details(TTransport transport, String channel, String extra) {
            this.transport = transport;
            this.channel = channel;
            this.extra = extra;
        }
    }

    private TransportManager() {
    }

    /**
     * The in-process object when the service is served that way; else a client transport on the
     * given channel, or on the preferred available channel not excluded; null when there is none.
     */
    public static Details getLocalTransport(Description description, String channel, int timeout, Set<String> excluded) {
        if (ObjectCacheTransport.cache.containsKey(description.sid)) {
            return new Details(new ObjectCacheTransport(description.sid), "cache", null);
        }
        List<transport.TransportFactory> factories = new ArrayList<transport.TransportFactory>(
                PlatformManager.getInstance().channelFactories.values());
        Collections.sort(factories);
        for (transport.TransportFactory factory : factories) {
            String name = factory.getName();
            if (!factory.isAvailable() || (excluded != null && excluded.contains(name))
                    || (channel != null && !channel.equals(name))) {
                continue;
            }
            TTransport t = factory.newClientTransport(timeout < 0 ? 0 : timeout, description.sid);
            if (t != null) {
                return new Details(t, name, null);
            }
        }
        return null;
    }
}
