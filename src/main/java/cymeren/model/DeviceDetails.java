/*
 * Declares only shared Thrift field descriptors and no instance state: one string type code, two
 * struct codes and one list code, all under field id 1.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

public final class DeviceDetails implements Serializable {

    public static final TField userIdField = new TField("", (byte) 11, (short) 1);

    public static final TField descriptionField = new TField("", (byte) 12, (short) 1);

    public static final TField deviceField = new TField("", (byte) 12, (short) 1);

    public static final TField servicesField = new TField("", (byte) 15, (short) 1);

}
