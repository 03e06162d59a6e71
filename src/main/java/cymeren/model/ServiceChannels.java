package cymeren.model;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

/**
 * Field descriptors only; this class holds no data and defines no read or write.
 */
public final class ServiceChannels implements Serializable {

    public static final TField deviceField = new TField("", (byte) 12, (short) 0);

    public static final TField serviceListField = new TField("", (byte) 15, (short) 0);

    public static final TField channelListField = new TField("", (byte) 15, (short) 0);

    public static final TField nameField = new TField("", (byte) 11, (short) 1);

}
