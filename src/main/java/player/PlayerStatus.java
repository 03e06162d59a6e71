/*
 * Thrift struct for a remote player's status with one field, state, sent as an i32 code at id 1.
 * read loops until the stop field, maps the code to a PlayerState and skips any other field. write
 * emits the field only when state is set.
 */
package player;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Status the remote player reports: its state, field 1.
 */
public final class PlayerStatus implements Serializable {
    private static final TField STATE_FIELD_DESC = new TField("", (byte) 8, (short) 1);
    /**
     * Lookup table for read: a code selects the candidate whose value equals it.
     */
    private static final PlayerState[] STATES = {PlayerState.IDLE, PlayerState.PREPARING, PlayerState.PREPARED,
            PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.STOPPED};
    public PlayerState state;

    public final void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            // Type 0 is Thrift's STOP marker, which ends the struct.
            if (field.type == 0) {
                break;
            }
            // Field 1 counts only as an i32 (type 8); the same id with another type is skipped and
            // leaves state unchanged.
            if (field.id == 1 && field.type == 8) {
                int value = protocol.readI32();
                // A code matching no candidate leaves state null rather than keeping the earlier
                // value; if two candidates share a value, the later one wins.
                state = null;
                for (PlayerState candidate : STATES) {
                    if (candidate.value == value) {
                        state = candidate;
                    }
                }
            } else {
                TProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    public final void write(TProtocol protocol) throws TException {
        protocol.writeStructBegin(new TStruct());
        // A null state writes an empty struct, which read leaves as no change to state.
        if (state != null) {
            protocol.writeFieldBegin(STATE_FIELD_DESC);
            protocol.writeI32(state.value);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }
}
