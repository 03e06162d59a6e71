/*
 * Thrift struct that links a source device and a destination device with a services hash and a
 * version number. read decodes fields by id from a TProtocol and write encodes them back. The
 * DeviceInfo fields delegate their own encoding to DeviceInfo.read and write, so nested structs
 * are handled recursively. equals, hashCode and toString treat a null struct or string field as
 * absent.
 */
package cymeren.model;

import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TException;

import org.apache.thrift.protocol.TProtocolUtil;

import org.apache.thrift.protocol.TField;

public final class ConnectionInfo implements Serializable {
    /**
     * Thrift type 8 is I32. The field ids 1 to 4 declared here must match the ids that read
     * dispatches on.
     */
    public static final TField connectionInfoVersionField = new TField("", (byte) 8, (short) 4);
    /**
     * Type 12 marks a nested struct and is used for both device fields. Type 11 below is a string.
     */
    public static final TField destinationField = new TField("", (byte) 12, (short) 1);
    public static final TField sourceField = new TField("", (byte) 12, (short) 2);
    public static final TField sourceServicesHashField = new TField("", (byte) 11, (short) 3);
    public int connectionInfoVersion;
    public DeviceInfo destination;
    /**
     * Only slot 0 is used. It is set when read decodes connectionInfoVersion, because an int field
     * has no null to show absence.
     */
    public boolean[] setFields = new boolean[1];
    public DeviceInfo source;
    public String sourceServicesHash;

    public final void read(TProtocol protocol)
            throws TException {
        protocol.readStructBegin();
        // Loops until a STOP field (type 0). A field is decoded only when both its id and its wire
        // type match; any other field is skipped so the stream stays aligned. For example, id 3
        // arriving as type 8 is skipped, and sourceServicesHash keeps its old value.
        for (; ; ) {
            TField field = protocol.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                protocol.readStructEnd();
                return;
            }
            short id = field.id;
            DeviceInfo device;
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        if ((id == 4) && (type == 8)) {
                            this.connectionInfoVersion = protocol.readI32();
                            this.setFields[0] = true;
                        } else {
                            TProtocolUtil.skip(protocol, type);
                        }
                    } else if (type == 11) {
                        this.sourceServicesHash = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, type);
                    }
                } else if (type == 12) {
                    // The new DeviceInfo is assigned before it is read, so if read throws, source
                    // holds a partly filled object.
                    device = new DeviceInfo();
                    this.source = device;
                    device.read(protocol);
                } else {
                    TProtocolUtil.skip(protocol, type);
                }
            } else if (type == 12) {
                device = new DeviceInfo();
                this.destination = device;
                device.read(protocol);
            } else {
                TProtocolUtil.skip(protocol, type);
            }
            // Every non-stop field must be closed with readFieldEnd before the next
            // readFieldBegin.
            protocol.readFieldEnd();
        }
    }

    public final void write(TProtocol oprot)
            throws TException {
        // Null struct and string fields are left out entirely. connectionInfoVersion is always
        // written, even when setFields[0] is false, so a round trip turns an unset version into an
        // explicit 0.
        oprot.writeStructBegin(new TStruct());
        if (this.destination != null) {
            oprot.writeFieldBegin(destinationField);
            this.destination.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.source != null) {
            oprot.writeFieldBegin(sourceField);
            this.source.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.sourceServicesHash != null) {
            oprot.writeFieldBegin(sourceServicesHashField);
            oprot.writeString(this.sourceServicesHash);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(connectionInfoVersionField);
        oprot.writeI32(this.connectionInfoVersion);
        oprot.writeFieldEnd();
        // The stop field ends the struct. Without it, a reader's loop would consume the bytes of
        // whatever follows.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if ((obj instanceof ConnectionInfo)) {
            ConnectionInfo other = (ConnectionInfo) obj;
            // Fields are checked in write order, and result stays false from the first mismatch
            // on. Each pair must be both null, or both present and equal. setFields is not
            // compared.
            boolean result = false;
            boolean thisPresent;
            boolean otherPresent;
            if (this.destination != null) {
                thisPresent = true;
            } else {
                thisPresent = false;
            }
            if (other.destination != null) {
                otherPresent = true;
            } else {
                otherPresent = false;
            }
            if ((!thisPresent && !otherPresent)
                    || (thisPresent && otherPresent && this.destination.isEqualTo(other.destination))) {
                if (this.source != null) {
                    thisPresent = true;
                } else {
                    thisPresent = false;
                }
                if (other.source != null) {
                    otherPresent = true;
                } else {
                    otherPresent = false;
                }
                if ((!thisPresent && !otherPresent)
                        || (thisPresent && otherPresent && this.source.isEqualTo(other.source))) {
                    if (this.sourceServicesHash != null) {
                        thisPresent = true;
                    } else {
                        thisPresent = false;
                    }
                    if (other.sourceServicesHash != null) {
                        otherPresent = true;
                    } else {
                        otherPresent = false;
                    }
                    // The version is compared unconditionally, so an instance that never read a
                    // version equals one that read 0, all else matching.
                    if (((!thisPresent && !otherPresent)
                            || (thisPresent && otherPresent && this.sourceServicesHash.equals(other.sourceServicesHash)))
                            && this.connectionInfoVersion == other.connectionInfoVersion) {
                        result = true;
                    }
                }
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A presence flag is appended before each nullable field, so a null field and a present
        // one contribute differently. The constant true before the version mirrors that pattern
        // for the always-present int.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present;
        if (this.destination != null) {
            present = true;
        } else {
            present = false;
        }
        builder.append(present);
        if (present) {
            builder.append(this.destination);
        }
        if (this.source != null) {
            present = true;
        } else {
            present = false;
        }
        builder.append(present);
        if (present) {
            builder.append(this.source);
        }
        if (this.sourceServicesHash != null) {
            present = true;
        } else {
            present = false;
        }
        builder.append(present);
        if (present) {
            builder.append(this.sourceServicesHash);
        }
        builder.append(true);
        builder.append(this.connectionInfoVersion);
        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        // For an empty instance this produces "ConnectionInfo(destination:null, source:null,
        // sourceServicesHash:null, connectionInfoVersion:0)".
        StringBuffer buffer = new StringBuffer("ConnectionInfo");
        buffer.append("(");
        buffer.append("destination");
        buffer.append(":");
        Object value = this.destination;
        if (value == null) {
            buffer.append("null");
        } else {
            buffer.append(value);
        }
        buffer.append(", ");
        buffer.append("source");
        buffer.append(":");
        value = this.source;
        if (value == null) {
            buffer.append("null");
        } else {
            buffer.append(value);
        }
        buffer.append(", ");
        buffer.append("sourceServicesHash");
        buffer.append(":");
        value = this.sourceServicesHash;
        if (value == null) {
            buffer.append("null");
        } else {
            buffer.append((String) value);
        }
        buffer.append(", ");
        buffer.append("connectionInfoVersion");
        buffer.append(":");
        buffer.append(this.connectionInfoVersion);
        buffer.append(")");
        return buffer.toString();
    }
}
