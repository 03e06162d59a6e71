package cymeren.model;

import org.apache.thrift.protocol.TField;

/**
 * Argument fields of the player's seek call.
 */
public final class GetDataExporterFields {
    public static final TField MODE_FIELD_DESC = new TField("", (byte) 8, (short) 1);
    public static final TField POSITION_FIELD_DESC = new TField("", (byte) 10, (short) 2);
}
