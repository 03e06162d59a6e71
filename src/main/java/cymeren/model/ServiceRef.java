/*
 * Field descriptors for a service reference: name and type strings at ids 1 and 2 and a root
 * struct at id 0.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

public final class ServiceRef
    implements Serializable
{

    // fields
    public static final TField NAME_FIELD =
        new TField("", (byte)11, (short)1 );
    public static final TField TYPE_FIELD =
        new TField("", (byte)11, (short)2 );
    public static final TField ROOT_FIELD =
        new TField("", (byte)12, (short)0 );

    // constructors
    public ServiceRef()
    {
    }

}

// end ServiceRef
