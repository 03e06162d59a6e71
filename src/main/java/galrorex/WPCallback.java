package galrorex;

import cymeren.model.DeviceCallback;

/** A callback run by GalroRex; it gets its id when registered with the device registry. */
public interface WPCallback extends WPProcessor {
    DeviceCallback getCallback();

    void prepareCallback();

    void setCallbackId(String callbackId);
}
