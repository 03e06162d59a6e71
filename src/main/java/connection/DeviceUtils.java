package connection;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import cymeren.model.AccessLevel;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.Dictionary;
import cymeren.model.ExtendedInfo;
import cymeren.model.Route;

/**
 * The local device and lookups of devices by address.
 */
public final class DeviceUtils {
    private static DeviceInfo localDevice;

    private DeviceUtils() {
    }

    public static synchronized DeviceInfo getLocalDevice() {
        if (localDevice == null) {
            DeviceInfo device = new DeviceInfo();
            device.uuid = UUID.randomUUID().toString().replace("-", "");
            device.friendlyName = android.os.Build.MODEL;
            Route route = new Route();
            route.setIpv4(getLocalHost());
            device.putRoute(route, "inet");
            localDevice = device;
        }
        return localDevice;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback; the loopback address
     * when there is none. The system property device.host, when set, names the address instead.
     */
    public static String getLocalHost() {
        String configured = System.getProperty("device.host");
        if (configured != null) {
            return configured;
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            WhisperLog.warn("DeviceUtils", "Cannot list network interfaces", e);
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * The known device with a route on this host, or null.
     */
    public static DeviceInfo findDeviceByHost(String host) {
        DeviceInfo device = getLocalDevice();
        if (host != null && device.routes != null) {
            for (Route route : device.routes.values()) {
                if (host.equals(route.ipv4) || host.equals(route.ipv6)) {
                    return device;
                }
            }
        }
        return null;
    }

    private static Description localDescription;

    /**
     * The description of the local device manager service, the one service announced over mDNS.
     */
    public static synchronized Description getLocalDescription() {
        if (localDescription == null) {
            Description description = new Description("amzn.dmgr", AccessLevel.ALL.value, (short) 2);
            description.friendlyName = "DeviceManager";
            localDescription = description;
        }
        return localDescription;
    }

    public static boolean isLocalDevice(DeviceInfo device) {
        return device != null && getLocalDevice().uuid.equals(device.uuid);
    }

    /**
     * The local device is never reported found or lost by an explorer.
     */
    public static boolean isIgnored(DeviceInfo device) {
        return isLocalDevice(device);
    }

    public static String getDeviceName(DeviceInfo device) {
        return describe(device);
    }

    public static String getAdditionalData(DeviceInfo device) {
        if (device.exInfo == null || device.exInfo.capabilities == null || device.exInfo.capabilities.entries == null) {
            return null;
        }
        return device.exInfo.capabilities.entries.get("ad");
    }

    public static void putAddresses(DeviceInfo device, String additionalData) {
        if (additionalData == null) {
            return;
        }
        if (device.exInfo == null) {
            device.exInfo = new ExtendedInfo();
        }
        if (device.exInfo.capabilities == null) {
            device.exInfo.capabilities = new Dictionary();
        }
        if (device.exInfo.capabilities.entries == null) {
            device.exInfo.capabilities.entries = new HashMap<>();
        }
        device.exInfo.capabilities.entries.put("ad", additionalData);
    }

    /**
     * The access levels a device is granted by the local device: everyone's, and account or family
     * when both name the same one.
     */
    public static int computeMode(DeviceInfo device, DeviceInfo local) {
        int mode = AccessLevel.ALL.value;
        if (device == null || local == null) {
            return mode;
        }
        if (isLocalDevice(device)) {
            mode |= AccessLevel.LOCAL.value;
        }
        if (device.accountHint != null && device.accountHint.equals(local.accountHint)) {
            mode |= AccessLevel.ACCOUNT.value;
        }
        if (device.familyHint != null && device.familyHint.equals(local.familyHint)) {
            mode |= AccessLevel.FAMILY.value;
        }
        return mode;
    }

    public static boolean matchesMode(Description service, int mode) {
        int level = service.accessLevel;
        if ((level & AccessLevel.HIDDEN.value) != 0) {
            return false;
        }
        return level == AccessLevel.ALL.value || (level & mode) != 0;
    }

    /**
     * Whether the device answers on the channel's route: a TCP connect to its address and port
     * within the timeout.
     */
    public static boolean verifyRoute(DeviceInfo device, String channel, int timeoutMs) {
        Route route = device.routes == null ? null : device.routes.get(channel);
        if (route == null || route.ipv4 == null) {
            return false;
        }
        int port = route.unsecurePort > 0 ? route.unsecurePort : route.securePort;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(route.ipv4, port), timeoutMs);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String describe(DeviceInfo device) {
        return device == null ? "null" : device.uuid + "(" + device.friendlyName + ") routes=" + (device.routes == null ? "{}" : device.routes.keySet());
    }
    /**
     * Sets the device type from a type hint sent by the device, when the hint is a number.
     */
    public static void applyDeviceType(DeviceInfo device, String typeHint) {
        if (typeHint == null) {
            return;
        }
        try {
            device.setDeviceType(Integer.parseInt(typeHint.trim()));
        } catch (NumberFormatException e) {
            WhisperLog.debug("DeviceUtils", "Device type hint is not a number: " + typeHint, null);
        }
    }

    /**
     * A callback for logs: its callback service id and its device.
     */
    public static String describeCallback(cymeren.model.DeviceCallback callback) {
        if (callback == null) {
            return "null";
        }
        return "callback " + (callback.callbackService == null ? null : callback.callbackService.sid)
                + " on " + describe(callback.device);
    }

    /**
     * Whether both devices belong to the same account: equal account hints (two devices without
     * a hint count as the same).
     */
    public static boolean sameAccount(DeviceInfo device, DeviceInfo other) {
        return device != null && other != null && util.NameUtils.safeEquals(device.accountHint, other.accountHint);
    }

    /**
     * The id of the explorer that searches the channel (a route name such as "inet"); the channel
     * itself when no explorer does.
     */
    public static String normalizeTransport(String channel) {
        for (Object explorer : discovery.DiscoveryManager2.getExplorersForChannel(channel)) {
            return ((discovery.ManagedService) explorer).getServiceName();
        }
        return channel;
    }

    /**
     * Whether the description is a callback registered with the registrar: their service ids
     * start with "wlink_cb_".
     */
    public static boolean isCallback(Description description) {
        return description != null && description.sid != null && description.sid.startsWith("wlink_cb_");
    }

    /**
     * App data as a service description keeps it: without surrounding white space, and null when
     * nothing is left. The tag names the caller in the log.
     */
    public static String updateAppData(String appData, String tag) {
        if (appData == null) {
            return null;
        }
        String trimmed = appData.trim();
        if (trimmed.length() != appData.length()) {
            WhisperLog.debug(tag, "App data trimmed", null);
        }
        return trimmed.length() == 0 ? null : trimmed;
    }

    /** Whether the two routes name the same address and ports. */
    public static boolean sameRoute(Route route, Route other) {
        return route.equals(other);
    }

    /**
     * Takes the source device's route on the channel into the target device; true when the
     * target's route on that channel changed. A source without that route changes nothing.
     */
    public static boolean mergeRoute(DeviceInfo target, DeviceInfo source, String channel) {
        Route route = source.routes == null ? null : source.routes.get(channel);
        if (route == null) {
            return false;
        }
        Route current = target.routes == null ? null : target.routes.get(channel);
        if (current != null && sameRoute(current, route)) {
            return false;
        }
        target.putRoute(new Route(route), channel);
        return true;
    }

    /** Whether the service is one the platform runs for itself: the registrar or the device manager. */
    public static boolean isInternalService(String sid) {
        return FormFragment.REGISTRAR_SID.equals(sid) || getLocalDescription().sid.equals(sid);
    }

    /**
     * A connection to the device service of the given device, the service the local device
     * manager offers too (see getLocalDescription).
     */
    public static Connection<cymeren.model.DeviceService, cymeren.model.DeviceServiceClient> getConnection(DeviceInfo device) {
        return new Connection<cymeren.model.DeviceService, cymeren.model.DeviceServiceClient>(device, getLocalDescription(), new cymeren.model.DeviceServiceClient.Factory());
    }
}
