package connection;

import cymeren.model.DeviceInfo;

/**
 * Makes the local device known to a remote device. No channel here carries that exchange, so it
 * reports that nothing was sent and the caller does not retry.
 */
public final class DeviceNotifier {
    private DeviceNotifier() {
    }

    public static boolean sendToDevice(DeviceInfo device, String channel) {
        WhisperLog.info("DeviceNotifier", "Cannot announce the local device to " + device.uuid + " on " + channel, null);
        return false;
    }
}
