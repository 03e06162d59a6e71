package cymeren.model;

import org.apache.thrift.protocol.TField;

/**
 * Argument field of the player's addStatusCallback call.
 */
public final class UserInfoFields {
    public static final TField CALLBACK_FIELD_DESC = new TField("", (byte) 12, (short) 1);
}
