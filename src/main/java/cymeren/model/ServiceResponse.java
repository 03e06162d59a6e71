/*
 * A service lookup result with an enabled flag, an integer count and a list of label strings,
 * filled from a Thrift struct by read. isSet tracks whether each primitive field was supplied, so
 * false and 0 can be told apart from missing values.
 */
package cymeren.model;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ServiceResponse
    implements Serializable
{

    // fields
    public boolean enabled;
    public int count;
    public List<String> labels;

    public static final TField ENABLED_FIELD =
        new TField("", (byte)2, (short)1 );
    public static final TField COUNT_FIELD =
        new TField("", (byte)8, (short)2 );
    public static final TField LABELS_FIELD =
        new TField("", (byte)15, (short)3 );

    /**
     * isSet[0] is enabled and isSet[1] is count; labels has no flag and counts as absent when
     * null.
     */
    public boolean[] isSet = new boolean[2];

    // constructors
    public ServiceResponse()
    {
    }

    /**
     * Parameters come in the order count, labels, enabled, unlike field ids 2, 3 and 1. Both flags
     * are raised, and the list is stored as given.
     */
    public ServiceResponse( int count, List labels, boolean enabled )
    {
        this.enabled = enabled;
        this.isSet[0] = true;
        this.count = count;
        this.isSet[1] = true;
        this.labels = labels;
    }

    // standard operations
    public final void read( TProtocol iprot )
        throws TException
    {
        iprot.readStructBegin();
        while ( true )
        {
            TField field = iprot.readFieldBegin();
            if ( field.type == 0 )
                break;

            switch ( field.id )
            {
            case 1:
                if ( field.type == 2 )
                {
                    // The flag is set alongside the value, so enabled read as false is still
                    // distinguishable from a missing field.
                    this.enabled = iprot.readBool();
                    this.isSet[0] = true;
                } else {
                    TProtocolUtil.skip( iprot, field.type );
                }
                break;

            case 2:
                // Type 8 is a 32-bit integer; a count of 0 read from the wire still sets isSet[1],
                // which separates it from a missing count.
                if ( field.type == 8 )
                {
                    this.count = iprot.readI32();
                    this.isSet[1] = true;
                } else {
                    TProtocolUtil.skip( iprot, field.type );
                }
                break;

            case 3:
                if ( field.type == 15 )
                {
                    TList listheader0 = iprot.readListBegin();
                    // A list replaces any earlier labels, and a declared size of 0 yields an empty
                    // list.
                    this.labels = new ArrayList<String>( listheader0.size );
                    for ( int i1 = 0; i1 < listheader0.size; i1++ )
                    {
                        String _elem2;
                        _elem2 = iprot.readString();
                        this.labels.add( _elem2 );
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip( iprot, field.type );
                }
                break;

            default:
                TProtocolUtil.skip( iprot, field.type );
                break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

}

// end ServiceResponse
