/*
 * Thrift field descriptors for search options: two struct slots at id 0, string name and type at
 * ids 1 and 2, flag and count both of type 2 (bool) at ids 3 and 4, and a string label at id 5.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

public final class SearchOptions
    implements Serializable
{

    // fields
    public static final TField OPTIONS_FIELD =
        new TField("", (byte)12, (short)0 );
    public static final TField FILTER_FIELD =
        new TField("", (byte)12, (short)0 );
    public static final TField NAME_FIELD =
        new TField("", (byte)11, (short)1 );
    public static final TField TYPE_FIELD =
        new TField("", (byte)11, (short)2 );
    public static final TField FLAG_FIELD =
        new TField("", (byte)2, (short)3 );
    public static final TField COUNT_FIELD =
        new TField("", (byte)2, (short)4 );
    public static final TField LABEL_FIELD =
        new TField("", (byte)11, (short)5 );

    // constructors
    public SearchOptions()
    {
    }

}

// end SearchOptions
