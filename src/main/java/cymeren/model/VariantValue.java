/*
 * Consumes one Thrift struct from the protocol and discards it. kind, fixed at construction, only
 * picks which switch branch runs, and every branch reads fields up to STOP and skips each one.
 * After read returns, the object is unchanged and the input sits just past the struct.
 */
package cymeren.model;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.TException;

import java.io.Serializable;

public final class VariantValue
    implements Serializable
{

    // fields
    public final int kind;

    // constructors
    public VariantValue( int kind )
    {
        this.kind = kind;
    }

    // standard operations
    public final void read( TProtocol iprot )
        throws TException
    {
        // Kind 0, kind 1 and any other value all take the same path, so no kind makes read fail on
        // an unknown field id.
        switch ( this.kind )
        {
        case 0:
            iprot.readStructBegin();
            while ( true )
            {
                TField field = iprot.readFieldBegin();
                if ( field.type == 0 )
                    break;

                switch ( field.id )
                {
                default:
                    // TProtocolUtil.skip consumes a value of any type, nested structs and lists
                    // included, so unread content never throws the stream out of step.
                    TProtocolUtil.skip( iprot, field.type );
                    break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            break;

        case 1:
            iprot.readStructBegin();
            while ( true )
            {
                TField field = iprot.readFieldBegin();
                if ( field.type == 0 )
                    break;

                switch ( field.id )
                {
                default:
                    TProtocolUtil.skip( iprot, field.type );
                    break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            break;

        default:
            iprot.readStructBegin();
            while ( true )
            {
                TField field = iprot.readFieldBegin();
                if ( field.type == 0 )
                    break;

                switch ( field.id )
                {
                default:
                    TProtocolUtil.skip( iprot, field.type );
                    break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            break;
        }
    }

}

// end VariantValue
