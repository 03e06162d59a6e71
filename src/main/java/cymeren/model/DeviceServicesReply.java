/*
 * Decodes a Thrift struct into a device record, a list of service descriptions and a name string,
 * using field ids 1, 2 and 3. read is the only method, so instances are filled from a protocol and
 * then used through their public fields. A member whose field is absent from the input stays null.
 */
package cymeren.model;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DeviceServicesReply implements Serializable {
    public DeviceInfo device;
    public List<Description> services;
    public String name;

    /**
     * Type codes 12, 15 and 11 mark struct, list and string; read checks each incoming field's
     * type against the code given here before it decodes the field.
     */
    public static final TField deviceField = new TField("", (byte) 12, (short) 1);
    public static final TField servicesField = new TField("", (byte) 15, (short) 2);
    public static final TField nameField = new TField("", (byte) 11, (short) 3);

    public final void read(TProtocol _iprot) throws TException {
        _iprot.readStructBegin();
        while (true) {
            TField _field = _iprot.readFieldBegin();
            // Type 0 is the stop marker, so it ends both the struct and this loop.
            if (_field.type == (byte) 0) {
                break;
            } else {
                switch (_field.id) {
                    case (short) 1:
                        if (_field.type != (byte) 12) {
                            TProtocolUtil.skip(_iprot, _field.type);
                            break;
                        }
                        this.device = new DeviceInfo();
                        this.device.read(_iprot);
                        break;
                    case (short) 2:
                        // Only a list-typed field 2 is decoded; field 2 with any other type is
                        // skipped, and services keeps whatever value it had.
                        if (_field.type == (byte) 15) {
                            TList _list = _iprot.readListBegin();
                            this.services = new ArrayList<>();
                            for (int _i = 0; _i < _list.size; _i++) {
                                Description _elem = new Description();
                                _elem.read(_iprot);
                                this.services.add(_elem);
                            }
                            _iprot.readListEnd();
                            break;
                        }
                        TProtocolUtil.skip(_iprot, _field.type);
                        break;
                    case (short) 3:
                        if (_field.type != (byte) 11) {
                            TProtocolUtil.skip(_iprot, _field.type);
                            break;
                        }
                        // A repeated field 3 overwrites name, so the last value read wins; a
                        // wrongly typed field 3 is skipped above.
                        this.name = _iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(_iprot, _field.type);
                        break;
                }
                _iprot.readFieldEnd();
            }
        }
        // Ending the struct after the stop marker leaves the protocol positioned after this struct
        // for the caller.
        _iprot.readStructEnd();
    }
}
