/*
 * Registrar access builds a Connection from a fixed registrar Description. getServiceDescription
 * opens such a connection, scans a device's services for one service id and closes it.
 * Local-device checks go through DeviceUtils' lazily created local device, whose uuid is random
 * and kept for the life of the process. Protocol names map to Thrift protocols over a given
 * transport.
 */
package connection;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;

import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceRegistry;
import cymeren.model.DeviceRegistryClient;
import errors.ConnectionException;
import util.NameUtils;

/**
 * Helpers of the remote-device library: the local device, the registrar connection, the wire
 * protocols by name ("bp" binary, "cp" compact, "jp" JSON) and device descriptions for logs.
 */
public final class FormFragment {
    public static final String REGISTRAR_SID = "amzn.reg";

    private FormFragment() {
    }

    /**
     * Builds a new description on every call, so changing one does not affect later connections.
     */
    public static Description registrarDescription() {
        Description description = new Description();
        description.sid = REGISTRAR_SID;
        description.accessLevel = 3;
        description.version = 1;
        return description;
    }

    public static Connection<DeviceRegistry, DeviceRegistryClient> createRegistryConnection() {
        return new Connection<DeviceRegistry, DeviceRegistryClient>(registrarDescription(), new DeviceRegistryClient.Factory());
    }

    /**
     * getClient is called once before returning, so any ConnectionException it throws reaches the
     * caller here rather than at first use.
     */
    public static Connection<DeviceRegistry, DeviceRegistryClient> connectToRegistrar() throws ConnectionException {
        Connection<DeviceRegistry, DeviceRegistryClient> connection = createRegistryConnection();
        connection.getClient();
        return connection;
    }

    public static Connection<DeviceRegistry, DeviceRegistryClient> getRegistryConnection() throws ConnectionException {
        return connectToRegistrar();
    }

    /**
     * Returns the first service whose sid equals the given one. It returns null when none matches
     * or when the registry call fails with a TException. The sid must not be null, since
     * sid.equals is called on it.
     */
    public static Description getServiceDescription(DeviceInfo device, String sid) {
        Connection<DeviceRegistry, DeviceRegistryClient> connection = createRegistryConnection();
        try {
            for (Description description : connection.getClient().getServicesOf(device)) {
                if (sid.equals(description.sid)) {
                    return description;
                }
            }
        } catch (TException e) {
            WhisperLog.warn("FormFragment", "Cannot read services of " + deviceName(device), e);
        } finally {
            // The connection is closed on every path, including the early return of a match.
            connection.close();
        }
        return null;
    }

    public static DeviceInfo getLocalDevice() {
        return DeviceUtils.getLocalDevice();
    }

    public static String getLocalUuid() {
        return getLocalDevice().uuid;
    }

    public static boolean isLocalDevice(DeviceInfo device) {
        // A device without a uuid is never local.
        return device != null && device.uuid != null && device.uuid.equals(getLocalUuid());
    }

    public static boolean isPlatformService(Description description) {
        return description != null && REGISTRAR_SID.equals(description.sid);
    }

    public static boolean isEmpty(String value) {
        return NameUtils.isEmpty(value);
    }

    public static boolean isSupportedProtocol(String name) {
        return "bp".equals(name) || "cp".equals(name) || "jp".equals(name);
    }

    /**
     * Any name other than bp, cp or jp, including null, gives null; isSupportedProtocol accepts
     * the same three names.
     */
    public static TProtocol createProtocol(String name, TTransport transport) {
        if ("cp".equals(name)) {
            return new TCompactProtocol(transport);
        }
        if ("jp".equals(name)) {
            return new TJSONProtocol(transport);
        }
        return "bp".equals(name) ? new TBinaryProtocol(transport) : null;
    }

    /**
     * In these log helpers a null device stands for the local one; deviceMetadata gives null for
     * it instead.
     */
    public static String deviceName(DeviceInfo device) {
        return device == null ? "local" : device.friendlyName;
    }

    public static String deviceDetails(DeviceInfo device) {
        return device == null ? "local" : device.friendlyName + "(" + device.uuid + ")";
    }

    public static String deviceMetadata(DeviceInfo device) {
        return device == null ? null : String.valueOf(device.deviceType);
    }
}
