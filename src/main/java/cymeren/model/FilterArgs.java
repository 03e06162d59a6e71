/*
 * Holds only Thrift field descriptors for filter arguments: a root struct at id 0, an item struct
 * at id 1, and a list (type 15) at id 0.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

public final class FilterArgs
    implements Serializable
{

    // fields
    public static final TField ROOT_FIELD =
        new TField("", (byte)12, (short)0 );
    public static final TField ITEM_FIELD =
        new TField("", (byte)12, (short)1 );
    public static final TField ITEMS_FIELD =
        new TField("", (byte)15, (short)0 );

    // constructors
    public FilterArgs()
    {
    }

}

// end FilterArgs
