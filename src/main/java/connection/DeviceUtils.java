package connection;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

import cymeren.model.DeviceInfo;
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
            device.uuid = UUID.randomUUID().toString();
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
     * when there is none.
     */
    public static String getLocalHost() {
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
}
