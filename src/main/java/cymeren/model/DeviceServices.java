/*
 * Pairs one device record with a list of service descriptions and moves that pair to and from a
 * Thrift protocol. write emits the device as field 1 and the list as field 2, leaving out any null
 * member. read takes fields from the same ids and skips any field it does not expect. equals,
 * hashCode and toString all go through the two members in the same order and treat null as absent,
 * so two instances with both members null are equal.
 */
package cymeren.model;

import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TField;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DeviceServices implements Serializable {
    public DeviceInfo device;
    public List<Description> services;

    /**
     * Type code 12 marks a Thrift struct and 15 a list; these ids must match the cases read
     * switches on, or fields written with them are skipped when read back.
     */
    public static final TField deviceField = new TField("", (byte) 12, (short) 1);
    public static final TField servicesField = new TField("", (byte) 15, (short) 2);

    public DeviceServices() {
    }

    /**
     * Stores the given references as they are, so a caller's list stays shared with this object;
     * passing null for either member leaves that field out of write output.
     */
    public DeviceServices(DeviceInfo device, List<Description> services) {
        this();
        this.device = device;
        this.services = services;
    }

    /**
     * Reads fields until one of type 0, the stop marker, and dispatches on field id; a field with
     * an unexpected id or type goes to TProtocolUtil.skip so the stream stays aligned for the next
     * field.
     */
    public final void read(TProtocol _iprot) throws TException {
        _iprot.readStructBegin();
        while (true) {
            TField _field = _iprot.readFieldBegin();
            if (_field.type == (byte) 0) {
                break;
            } else {
                switch (_field.id) {
                    case (short) 1:
                        if (_field.type != (byte) 12) {
                            TProtocolUtil.skip(_iprot, _field.type);
                            break;
                        }
                        // A fresh DeviceInfo replaces any earlier one, so if field 1 repeats, the
                        // last occurrence wins.
                        this.device = new DeviceInfo();
                        this.device.read(_iprot);
                        break;
                    case (short) 2:
                        if (_field.type == (byte) 15) {
                            TList _list = _iprot.readListBegin();
                            // A new list is built for each list-typed field 2, sized by the
                            // header's count; a count of 0 yields an empty list rather than null.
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
                    default:
                        TProtocolUtil.skip(_iprot, _field.type);
                        break;
                }
                // readFieldEnd runs after every field, skipped ones included, so each
                // readFieldBegin has its matching end.
                _iprot.readFieldEnd();
            }
        }
        _iprot.readStructEnd();
    }

    public final void write(TProtocol _oprot) throws TException {
        _oprot.writeStructBegin(new TStruct());
        if (this.device != null) {
            _oprot.writeFieldBegin(deviceField);
            this.device.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.services != null) {
            _oprot.writeFieldBegin(servicesField);
            // The header carries element type 12 and the size taken here; each Description then
            // writes itself in list order, and a null element would throw on its write call.
            _oprot.writeListBegin(new TList((byte) 12, this.services.size()));
            for (Description _iter : this.services) {
                _iter.write(_oprot);
            }
            _oprot.writeListEnd();
            _oprot.writeFieldEnd();
        }
        // The stop marker ends the struct; read depends on it to leave its loop.
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof DeviceServices)) {
            return false;
        }
        DeviceServices that = (DeviceServices) o;
        boolean anyPresentServices;
        boolean this_present_device;
        if (this.device != null) {
            this_present_device = true;
        } else {
            this_present_device = false;
        }
        boolean that_present_device;
        if (that.device != null) {
            that_present_device = true;
        } else {
            that_present_device = false;
        }
        // Returns false when exactly one side has a device, or both have one and they differ; two
        // null devices count as a match.
        if ((this_present_device || that_present_device) && (!this_present_device || !that_present_device || !this.device.equals(that.device))) {
            return false;
        }

        boolean this_present_services;
        if (this.services != null) {
            this_present_services = true;
        } else {
            this_present_services = false;
        }
        boolean that_present_services;
        if (that.services != null) {
            that_present_services = true;
        } else {
            that_present_services = false;
        }
        if (this_present_services || that_present_services) {
            anyPresentServices = true;
        } else {
            anyPresentServices = false;
        }
        // Both service lists are null here and the devices already matched, so the objects are
        // equal.
        if (!anyPresentServices) {
            return true;
        }
        // List.equals compares elements pairwise in order, so the same services in a different
        // order make the objects unequal.
        if (!this_present_services || !that_present_services || !this.services.equals(that.services)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        boolean present_device;
        boolean present_services = true;
        // A presence flag goes in before each present member and a null member adds only false;
        // equal objects therefore feed the same sequence into the builder, as long as DeviceInfo
        // and Description hash consistently with their equals.
        HashCodeBuilder builder = new HashCodeBuilder();
        if (this.device != null) {
            present_device = true;
        } else {
            present_device = false;
        }
        builder.append(present_device);
        if (present_device) {
            builder.append(this.device);
        }
        if (this.services == null) {
            present_services = false;
        }
        builder.append(present_services);
        if (present_services) {
            builder.append(this.services);
        }
        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        // Both members always appear, with null for a missing one; for example, no device and an
        // empty list prints DeviceServices(device:null, services:[]).
        StringBuffer append = new StringBuffer("DeviceServices(");
        append.append("device:");
        if (this.device == null) {
            append.append("null");
        } else {
            append.append(this.device);
        }
        append.append(", ");
        append.append("services:");
        if (this.services == null) {
            append.append("null");
        } else {
            append.append(this.services);
        }
        append.append(")");
        return append.toString();
    }
}
