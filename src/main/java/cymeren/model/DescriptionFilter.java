/*
 * Carries an optional sid string, an optional nested DeviceInfo and an optional unavailable
 * boolean as a Thrift struct. sid and device show presence by being non-null, while unavailable
 * uses unavailableSet[0]. read and write move the three fields through a TProtocol. equals,
 * hashCode and toString apply the same presence tests, so an unset unavailable never affects
 * comparison or output.
 */
package cymeren.model;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;

import java.io.Serializable;

public class DescriptionFilter implements Serializable {
    /**
     * Field headers used by write: wire types 11 (string), 12 (struct) and 2 (bool) with ids 1 to
     * 3, matching the cases in read.
     */
    public static final TField SID_FIELD = new TField("", (byte) 11, (short) 1);
    public static final TField DEVICE_FIELD = new TField("", (byte) 12, (short) 2);
    public static final TField UNAVAILABLE_FIELD = new TField("", (byte) 2, (short) 3);
    public DeviceInfo device;
    public String sid;
    /**
     * The single presence slot for unavailable. It turns true only when read sees a bool in field
     * 3 or a caller sets it, and write emits the boolean only then.
     */
    public boolean[] unavailableSet = new boolean[1];
    public boolean unavailable;

    /**
     * Leaves unavailable unset. A filter built here writes only sid and device, each only if
     * non-null.
     */
    public DescriptionFilter(DeviceInfo aDevice, String aSid) {
        this();
        this.sid = aSid;
        this.device = aDevice;
    }

    public DescriptionFilter() {
    }

    /**
     * Each field matches when both sides lack it, or both have it with equal values. The device is
     * compared with DeviceInfo.isEqualTo. Example: a filter with the flag set and unavailable
     * false does not equal one with the flag unset, even though both booleans are false.
     */
    @Override
    public final boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (!(that instanceof DescriptionFilter)) {
            return false;
        }
        DescriptionFilter other = (DescriptionFilter) that;

        boolean this_present_sid = this.sid != null;
        boolean that_present_sid = other.sid != null;
        if (this_present_sid || that_present_sid) {
            if (this_present_sid == false || that_present_sid == false)
                return false;
            if (!this.sid.equals(other.sid))
                return false;
        }

        boolean this_present_device = this.device != null;
        boolean that_present_device = other.device != null;
        if (this_present_device || that_present_device) {
            if (this_present_device == false || that_present_device == false)
                return false;
            if (!this.device.isEqualTo(other.device))
                return false;
        }

        boolean this_unavailable = this.unavailableSet[0];
        boolean that_unavailable = other.unavailableSet[0];
        if (this_unavailable || that_unavailable) {
            if (!(this_unavailable && that_unavailable))
                return false;
            if (this.unavailable != other.unavailable)
                return false;
        }

        return true;
    }

    /**
     * Adds presence first, then the value, for each field. unavailable counts only when flagged,
     * as in equals. The device goes through HashCodeBuilder.append(Object), which uses the
     * device's own hashCode.
     */
    @Override
    public final int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_sid = sid != null;
        builder.append(present_sid);
        if (present_sid) {
            builder.append(sid);
        }

        boolean present_device = device != null;
        builder.append(present_device);
        if (present_device) {
            builder.append(device);
        }

        boolean present_unavailable = unavailableSet[0];
        builder.append(present_unavailable);
        if (present_unavailable) {
            builder.append(unavailable);
        }

        return builder.toHashCode();
    }

    /**
     * For id 2 a fresh DeviceInfo reads its own nested struct. For id 3 the flag is set only after
     * a bool is read. A wrong type or unknown id is skipped, so the next field header lines up.
     */
    public final void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField readField = iprot.readFieldBegin();
            if (readField.type == 0) {
                iprot.readStructEnd();
                return;
            }
            switch (readField.id) {
                case 1:
                    if (readField.type == (byte) 11) {
                        this.sid = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, readField.type);
                    break;
                case 2:
                    if (readField.type == (byte) 12) {
                        this.device = new DeviceInfo();
                        this.device.read(iprot);
                        break;
                    }
                    TProtocolUtil.skip(iprot, readField.type);
                    break;
                case 3:
                    if (readField.type == (byte) 2) {
                        this.unavailable = iprot.readBool();
                        this.unavailableSet[0] = true;
                        break;
                    }
                    TProtocolUtil.skip(iprot, readField.type);
                    break;
                default:
                    TProtocolUtil.skip(iprot, readField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Absent fields are left out entirely, so a default filter writes only the stop marker. The
     * device writes its nested struct between its field begin and end.
     */
    public final void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct());

        if (sid != null) {
            oprot.writeFieldBegin(SID_FIELD);
            oprot.writeString(sid);
            oprot.writeFieldEnd();
        }

        if (device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }

        if (unavailableSet[0]) {
            oprot.writeFieldBegin(UNAVAILABLE_FIELD);
            oprot.writeBool(unavailable);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * sid and device always print, shown as null when absent; device prints through its own
     * toString. unavailable shows only when flagged.
     */
    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("DescriptionFilter(");

        sb.append("sid:");
        if (this.sid == null) {
            sb.append("null");
        } else {
            sb.append(this.sid);
        }
        sb.append(", ");

        sb.append("device:");
        if (this.device == null) {
            sb.append("null");
        } else {
            sb.append(this.device);
        }
        if (unavailableSet[0]) {
            sb.append(", ");
            sb.append("unavailable:");
            sb.append(this.unavailable);
        }
        sb.append(")");
        return sb.toString();
    }

}
