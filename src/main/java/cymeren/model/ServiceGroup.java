/*
 * A service group, made of its Description, a list of service strings and an enabled flag, decoded
 * from a Thrift struct by read. isSet records whether enabled was supplied, because a false
 * boolean alone cannot tell "absent" from "off".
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

public final class ServiceGroup
    implements Serializable
{

    // fields
    public Description group;
    public List<String> services;
    public boolean enabled;

    public static final TField GROUP_FIELD =
        new TField("", (byte)12, (short)1 );
    public static final TField SERVICES_FIELD =
        new TField("", (byte)15, (short)2 );
    public static final TField ENABLED_FIELD =
        new TField("", (byte)2, (short)3 );

    /**
     * isSet[0] covers enabled only; group and services count as absent when null.
     */
    public boolean[] isSet = new boolean[1];

    // constructors
    public ServiceGroup()
    {
    }

    /**
     * Stores the given list reference itself and marks enabled as set.
     */
    public ServiceGroup( Description group, List<String> services,
        boolean enabled )
    {
        this.group = group;
        this.services = services;
        this.enabled = enabled;
        this.isSet[0] = true;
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
                    // The declared count sizes the list, which replaces any earlier one; an empty
                    // wire list gives an empty list.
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

            case 3:
                // Type 2 is BOOL. The flag is raised only when a value is actually read, so a
                // skipped type mismatch leaves it unchanged.
                if ( field.type == 2 )
                {
                    this.enabled = iprot.readBool();
                    this.isSet[0] = true;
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

// end ServiceGroup
