/*
 * Holds field descriptors matched by id and type: strings in ids 1, 2 and 5, bools in ids 3 and 4,
 * all with empty names.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;

/**
 * Argument fields of the player's setMediaSource call.
 */
public final class SetMediaSourceFields {
    public static final TField FIRST_SOURCE_FIELD_DESC = new TField("", (byte) 11, (short) 1);
    public static final TField SECOND_SOURCE_FIELD_DESC = new TField("", (byte) 11, (short) 2);
    public static final TField FIRST_FLAG_FIELD_DESC = new TField("", (byte) 2, (short) 3);
    public static final TField SECOND_FLAG_FIELD_DESC = new TField("", (byte) 2, (short) 4);
    public static final TField EXTRA_FIELD_DESC = new TField("", (byte) 11, (short) 5);
}
