/*
 * Field descriptors for a pair of service events, each a root struct at id 0 followed by an item
 * struct at id 1, all of type 12.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

public final class ServiceEventBatch
    implements Serializable
{

    // fields
    public static final TField FIRST_ROOT_FIELD =
        new TField("", (byte)12, (short)0 );
    public static final TField FIRST_ITEM_FIELD =
        new TField("", (byte)12, (short)1 );
    public static final TField SECOND_ROOT_FIELD =
        new TField("", (byte)12, (short)0 );
    public static final TField SECOND_ITEM_FIELD =
        new TField("", (byte)12, (short)1 );

    // constructors
    public ServiceEventBatch()
    {
    }

}

// end ServiceEventBatch
