package platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cymeren.TransportFactory;
import lifecycle.LifecycleListeners;
import platformimpl.PlatformManagerImpl;
import settings.RemoteSettingsMonitor;

/**
 * The remote-device platform of this process: its app id, its channel factories (local ones by
 * name, and external ones that reach other devices), its optional features and its listener lists.
 */
public abstract class PlatformManager {
    private static PlatformManager instance;

    public final Map<String, transport.TransportFactory> channelFactories = new ConcurrentHashMap<String, transport.TransportFactory>();
    public final Map<String, TransportFactory> externalChannels = new ConcurrentHashMap<String, TransportFactory>();
    public final Map<Class<?>, Object> features = new ConcurrentHashMap<Class<?>, Object>();
    public final LifecycleListeners lifecycleListeners = new LifecycleListeners();
    public final RemoteSettingsMonitor remoteSettings = new RemoteSettingsMonitor();
    public String appId;
    private discovery.RegistrarService serviceRegistry;
    public final Delegate delegate = new Delegate();

    /** What the platform asks of the system it runs on. */
    public static class Delegate {
        /**
         * Whether a network interface that is up can carry multicast, as mDNS needs; a warning is
         * logged when none can.
         */
        public boolean checkMdnsSupport() {
            try {
                for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                    if (nif.isUp() && nif.supportsMulticast()) {
                        return true;
                    }
                }
            } catch (java.net.SocketException e) {
                connection.WhisperLog.warn("PlatformManager", "Cannot list network interfaces", e);
            }
            connection.WhisperLog.warn("PlatformManager", "No network interface supports multicast; mDNS will not work", null);
            return false;
        }
    }

    public static synchronized PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManagerImpl();
        }
        return instance;
    }

    public static PlatformManager getPlatformManager() {
        return getInstance();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appId;
    }

    public final void addChannelFactory(transport.TransportFactory factory) {
        channelFactories.put(factory.getName(), factory);
    }

    public final void addExternalChannel(TransportFactory factory) {
        externalChannels.put(factory.getName(), factory);
    }

    public final transport.TransportFactory getChannelFactory(Object filter, String channel) {
        return channel == null ? null : channelFactories.get(channel);
    }

    public final TransportFactory getExternalChannel(String channel) {
        return channel == null ? null : externalChannels.get(channel);
    }

    public final boolean hasFeature(Class<?> feature) {
        return features.containsKey(feature);
    }

    public final <T> T getFeature(Class<T> feature) {
        return feature.cast(features.get(feature));
    }

    /** The registrar of this platform: its local service registrations and the devices it knows. */
    public synchronized discovery.RegistrarService getServiceRegistry() {
        if (serviceRegistry == null) {
            serviceRegistry = new discovery.RegistrarService();
        }
        return serviceRegistry;
    }
}
