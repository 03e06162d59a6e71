/*
 * Wraps a list of Description structs as Thrift field 1 and moves it through a TProtocol. read
 * builds the list by letting each new Description read itself from the stream. write lets each
 * element write itself inside a list header of struct type. equals and hashCode treat a null list
 * as distinct from an empty one; otherwise they defer to List equality and hashing, which use
 * Description's equals and hashCode.
 */
package cymeren.model;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DescriptionList implements Serializable {
    /**
     * Wire type 15 marks a list field; write declares the elements as type 12, structs.
     */
    public static final TField SERVICES_FIELD = new TField("", (byte) 15, (short) 1);
    public List<Description> services;

    /**
     * Only id 1 with the list type is read, and anything else, including id 1 with another type,
     * is skipped. If field 1 appears twice, the second list replaces the first. A header of size 0
     * yields an empty, non-null list.
     */
    public final void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField readField = iprot.readFieldBegin();
            if (readField.type == 0) {
                iprot.readStructEnd();
                return;
            }
            if (readField.id != (short) 1 || readField.type != (byte) 15) {
                TProtocolUtil.skip(iprot, readField.type);
            } else {
                TList listHeader = iprot.readListBegin();
                this.services = new ArrayList<>(listHeader.size);
                for (int i = 0; i < listHeader.size; i++) {
                    Description description = new Description();
                    description.read(iprot);
                    this.services.add(description);
                }
                iprot.readListEnd();
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * A null list writes just the stop marker, which read turns back into a null list. An empty
     * list writes a header of size 0 and reads back as empty.
     */
    public final void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct());
        if (this.services != null) {
            oprot.writeFieldBegin(SERVICES_FIELD);
            oprot.writeListBegin(new TList((byte) 12, this.services.size()));
            for (Description description : this.services) {
                description.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Example: null against null is equal, and null against an empty list is not. Two lists are
     * equal when they hold equal Descriptions in the same order.
     */
    @Override
    public final boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DescriptionList) {
            DescriptionList that2 = (DescriptionList) that;
            boolean this_present_services = this.services != null;
            boolean that_present_services = that2.services != null;
            if (!this_present_services && !that_present_services) {
                return true;
            }
            if (this_present_services && that_present_services && this.services.equals(that2.services)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_services = this.services != null;
        builder.append(present_services);
        if (present_services) {
            builder.append(this.services);
        }
        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("DescriptionList(");
        sb.append("services:");
        if (this.services == null) {
            sb.append("null");
        } else {
            sb.append(this.services);
        }
        sb.append(")");
        return sb.toString();
    }
}
