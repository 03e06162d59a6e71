package cymeren.model;

import app.core.Protocol;

import java.io.Serializable;

import serial.HashBuilder;
import serial.SerialException;

import util.ProtocolUtil;

import wire.FieldHeader;

public final class ConnectionInfo implements Serializable {
    public static final FieldHeader connectionInfoVersionField = new FieldHeader((byte) 8, (short) 4);
    public static final FieldHeader destinationField = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader sourceField = new FieldHeader((byte) 12, (short) 2);
    public static final FieldHeader sourceServicesHashField = new FieldHeader((byte) 11, (short) 3);
    public int connectionInfoVersion;
    public Device destination;
    public boolean[] setFields = new boolean[1];
    public Device source;
    public String sourceServicesHash;

    public final void read(Protocol protocol)
            throws SerialException {
        protocol.readStructBegin();
        for (; ; ) {
            FieldHeader field = protocol.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                protocol.readStructEnd();
                return;
            }
            short id = field.id;
            Device device;
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        if ((id == 4) && (type == 8)) {
                            this.connectionInfoVersion = protocol.readI32();
                            this.setFields[0] = true;
                        } else {
                            ProtocolUtil.skip(protocol, type);
                        }
                    } else if (type == 11) {
                        this.sourceServicesHash = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, type);
                    }
                } else if (type == 12) {
                    device = new Device();
                    this.source = device;
                    device.read(protocol);
                } else {
                    ProtocolUtil.skip(protocol, type);
                }
            } else if (type == 12) {
                device = new Device();
                this.destination = device;
                device.read(protocol);
            } else {
                ProtocolUtil.skip(protocol, type);
            }
            protocol.readFieldEnd();
        }
    }

    public final void write(Protocol oprot)
            throws SerialException {
        oprot.writeStructBegin();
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
                    || (thisPresent && otherPresent && this.destination.equalsDevice(other.destination))) {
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
                        || (thisPresent && otherPresent && this.source.equalsDevice(other.source))) {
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
        HashBuilder builder = new HashBuilder();
        boolean present;
        if (this.destination != null) {
            present = true;
        } else {
            present = false;
        }
        builder.appendBoolean(present);
        if (present) {
            builder.appendObject(this.destination);
        }
        if (this.source != null) {
            present = true;
        } else {
            present = false;
        }
        builder.appendBoolean(present);
        if (present) {
            builder.appendObject(this.source);
        }
        if (this.sourceServicesHash != null) {
            present = true;
        } else {
            present = false;
        }
        builder.appendBoolean(present);
        if (present) {
            builder.appendObject(this.sourceServicesHash);
        }
        builder.appendBoolean(true);
        builder.appendInt(this.connectionInfoVersion);
        return builder.hash;
    }

    @Override
    public final String toString() {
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
