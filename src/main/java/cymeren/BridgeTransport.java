package cymeren;

import org.apache.thrift.transport.TTransport;

import cymeren.model.DeviceInfo;

/** A local transport to a bridge service that stands for a remote device. */
public final class BridgeTransport extends DelegatingTransport {
    public final DeviceInfo device;
    public final boolean secure;

    public BridgeTransport(TTransport delegate, DeviceInfo device, boolean secure) {
        super(delegate);
        this.device = device;
        this.secure = secure;
    }
}
