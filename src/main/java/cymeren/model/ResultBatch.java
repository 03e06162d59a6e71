/*
 * Field descriptors for a result batch: a root struct at id 0 and two item structs, both with id 1
 * and type 12.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

public final class ResultBatch
    implements Serializable
{

    // fields
    public static final TField FIRST_ROOT_FIELD =
        new TField("", (byte)12, (short)0 );
    public static final TField FIRST_ITEM_FIELD =
        new TField("", (byte)12, (short)1 );
    public static final TField SECOND_ITEM_FIELD =
        new TField("", (byte)12, (short)1 );

    // constructors
    public ResultBatch()
    {
    }

}

// end ResultBatch
