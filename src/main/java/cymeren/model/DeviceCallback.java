/*
 * Carries a device, a callback service and two optional strings, and moves them to and from an
 * Apache Thrift protocol. write emits each non-null member as a numbered field using the static
 * TField descriptors and ends with a stop marker. read consumes fields until that marker and fills
 * members by field id, skipping anything with an unknown id or unexpected type. Nested DeviceInfo
 * and Description members encode themselves through their own read and write. isEqualTo compares
 * members with null-aware rules, and equals delegates to it.
 */
package cymeren.model;

import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TField;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TException;

import java.io.Serializable;

/**
 * DeviceCallback : struct which gives the callback device and its
 * callback service.
 */
public final class DeviceCallback implements Serializable {

    /**
     * Descriptors used by write; each pairs a wire type with the field id that read switches on,
     * so the id and type here must match the cases in read.
     */
    public static final TField deviceField = new TField("", (byte) 12, (short) 1);
    public static final TField callbackServiceField = new TField("", (byte) 12, (short) 2);
    public static final TField commChannelIdField = new TField("", (byte) 11, (short) 3);
    public static final TField connInfoField = new TField("", (byte) 11, (short) 4);

    // elements
    public DeviceInfo device; // 1
    public Description callbackService; // 2
    /**
     * Optional strings; when null, write leaves them out of the stream and toString omits them.
     */
    public String commChannelId; // 3
    public String connInfo; // 4

    public DeviceCallback() {
    }

    /**
     * Nested structs are rebuilt through their own copy constructors, so the copy does not hold
     * the same DeviceInfo or Description objects. The two strings are shared by reference, which
     * Java string immutability makes harmless. Null members stay null, and a null argument throws
     * NullPointerException on the first field access.
     */
    public DeviceCallback(final DeviceCallback that) {
        if (that.device != null) {
            this.device = new DeviceInfo(that.device);
        }
        if (that.callbackService != null) {
            this.callbackService = new Description(that.callbackService);
        }
        if (that.commChannelId != null) {
            this.commChannelId = that.commChannelId;
        }
        if (that.connInfo != null) {
            this.connInfo = that.connInfo;
        }
    }

    /**
     * Parameters come service first, then device, the reverse of the field ids. commChannelId and
     * connInfo stay null, so write leaves fields 3 and 4 out.
     */
    public DeviceCallback(final Description callbackService,
            final DeviceInfo device) {
        this();
        this.device = device;
        this.callbackService = callbackService;
    }

    /**
     * For each member, both null counts as a match, exactly one null returns false, and two
     * present values are compared, stopping at the first mismatch. For example, if
     * this.commChannelId is "a" and that.commChannelId is null, the third block returns false even
     * when device and callbackService match. device is compared with DeviceInfo.isEqualTo and
     * callbackService with Description.isSameAs, not equals.
     */
    public final boolean isEqualTo(final DeviceCallback that) {
        if (that == null) {
            return false;
        }
        boolean this_present_device = this.device != null;
        boolean that_present_device = that.device != null;
        if (this_present_device || that_present_device) {
            if (this_present_device && that_present_device) {
                if (!(this.device.isEqualTo(that.device))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_callbackService = this.callbackService != null;
        boolean that_present_callbackService = that.callbackService != null;
        if (this_present_callbackService || that_present_callbackService) {
            if (this_present_callbackService
                    && that_present_callbackService) {
                if (!(this.callbackService.isSameAs(that.callbackService))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_commChannelId = this.commChannelId != null;
        boolean that_present_commChannelId = that.commChannelId != null;
        if (this_present_commChannelId || that_present_commChannelId) {
            if (this_present_commChannelId
                    && that_present_commChannelId) {
                if (!(this.commChannelId.equals(that.commChannelId))) {
                    return false;
                }
            } else {
                return false;
            }
        }
        boolean this_present_connInfo = this.connInfo != null;
        boolean that_present_connInfo = that.connInfo != null;
        if (this_present_connInfo || that_present_connInfo) {
            if (this_present_connInfo && that_present_connInfo) {
                if (!(this.connInfo.equals(that.connInfo))) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Only members whose fields appear in the stream are assigned; the others keep whatever value
     * they already had, so reading into a reused object can leave earlier values in place. The
     * protocol must be positioned at the start of a struct, since readStructBegin is called first.
     */
    public final void read(final TProtocol iprot) throws TException {

        iprot.readStructBegin();
        while (true) {
            TField __field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (__field.type == 0) {
                break;
            }
            // type 12 is a struct, type 11 a string
            switch (__field.id) {
                case 1:
                    if (__field.type == 12) {
                        this.device = new DeviceInfo();
                        this.device.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 2:
                    if (__field.type == 12) {
                        this.callbackService = new Description();
                        this.callbackService.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 3:
                    if (__field.type == 11) {
                        this.commChannelId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 4:
                    if (__field.type == 11) {
                        this.connInfo = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                // Unknown ids, such as a field 5, are consumed and ignored so the stream stays
                // aligned for the next field.
                default:
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Members are written in id order 1 to 4, and null members are omitted entirely, so an
     * all-null object produces only the struct wrapper and a stop marker.
     */
    public final void write(final TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct());
        {
            if (this.device != null) {
                oprot.writeFieldBegin(DeviceCallback.deviceField);
                this.device.write(oprot);
                oprot.writeFieldEnd();
            }

            if (this.callbackService != null) {
                oprot.writeFieldBegin(DeviceCallback.callbackServiceField);
                this.callbackService.write(oprot);
                oprot.writeFieldEnd();
            }

            if (this.commChannelId != null) {
                oprot.writeFieldBegin(DeviceCallback.commChannelIdField);
                oprot.writeString(this.commChannelId);
                oprot.writeFieldEnd();
            }

            if (this.connInfo != null) {
                oprot.writeFieldBegin(DeviceCallback.connInfoField);
                oprot.writeString(this.connInfo);
                oprot.writeFieldEnd();
            }
        }
        // The stop marker is what ends the loop in read; without it a reader would run on into
        // whatever follows in the stream.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DeviceCallback) {
            return this.isEqualTo((DeviceCallback) that);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A presence flag is appended before each value, so a null member and a present one
        // contribute differently. The nested device and service feed in through their own
        // hashCode.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean this_present_device = this.device != null;
        builder.append(this_present_device);
        if (this_present_device) {
            builder.append(this.device);
        }

        boolean this_present_callbackService = this.callbackService != null;
        builder.append(this_present_callbackService);
        if (this_present_callbackService) {
            builder.append(this.callbackService);
        }

        boolean this_present_commChannelId = this.commChannelId != null;
        builder.append(this_present_commChannelId);
        if (this_present_commChannelId) {
            builder.append(this.commChannelId);
        }
        boolean this_present_connInfo = this.connInfo != null;
        builder.append(this_present_connInfo);
        if (this_present_connInfo) {
            builder.append(this.connInfo);
        }

        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        // device and callbackService are always printed, with null when absent, while
        // commChannelId and connInfo appear only when set. For example, with only device set the
        // output is DeviceCallback(device:<device text>, callbackService:null).
        StringBuffer stringBuffer = new StringBuffer("DeviceCallback");
        stringBuffer.append("(");
        stringBuffer.append("device:");
        if (this.device == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.device);
        }
        stringBuffer.append(", ");
        stringBuffer.append("callbackService:");
        if (this.callbackService == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.callbackService);
        }
        if (this.commChannelId != null) {
            stringBuffer.append(", ");
            stringBuffer.append("commChannelId:");
            if (this.commChannelId == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.commChannelId);
            }
        }
        if (this.connInfo != null) {
            stringBuffer.append(", ");
            stringBuffer.append("connInfo:");
            if (this.connInfo == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.connInfo);
            }
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
