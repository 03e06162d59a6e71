package cymeren.model;

import org.apache.thrift.protocol.TField;

/**
 * Argument field of the player's removeStatusCallback call.
 */
public final class StructFields {
    public static final TField CALLBACK_FIELD_DESC = new TField("", (byte) 12, (short) 1);
}
