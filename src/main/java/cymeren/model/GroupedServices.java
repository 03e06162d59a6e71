/*
 * Pairs a Description group with a list of service strings, filled from a Thrift struct by read.
 * read walks the fields up to STOP, decodes ids 1 and 2 when their types match, and skips
 * everything else, so input with extra or reordered fields still parses.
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

public final class GroupedServices
    implements Serializable
{

    // fields
    public Description group;
    /**
     * Both fields stay null until read finds them, and a field missing from the input keeps
     * whatever value it had before.
     */
    public List<String> services;

    public static final TField GROUP_FIELD =
        new TField("", (byte)12, (short)1 );
    /**
     * Type 15 is a Thrift list, whose elements read decodes as strings.
     */
    public static final TField SERVICES_FIELD =
        new TField("", (byte)15, (short)2 );

    // constructors
    public GroupedServices()
    {
    }

    // standard operations
    public final void read( TProtocol iprot )
        throws TException
    {
        iprot.readStructBegin();
        while ( true )
        {
            TField field = iprot.readFieldBegin();
            // Type 0 is STOP, which ends the struct.
            if ( field.type == 0 )
                break;

            switch ( field.id )
            {
            case 1:
                // A known id with the wrong type is skipped rather than failing, and the field
                // keeps its old value.
                if ( field.type == 12 )
                {
                    this.group = new Description();
                    this.group.read( iprot );
                } else {
                    TProtocolUtil.skip( iprot, field.type );
                }
                break;

            case 2:
                if ( field.type == 15 )
                {
                    TList listheader0 = iprot.readListBegin();
                    // The declared element count sizes the new list, which replaces any earlier
                    // one; a count of 0 yields an empty list, not null.
                    this.services = new ArrayList<String>( listheader0.size );
                    for ( int i1 = 0; i1 < listheader0.size; i1++ )
                    {
                        String _elem2;
                        _elem2 = iprot.readString();
                        this.services.add( _elem2 );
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

// end GroupedServices
