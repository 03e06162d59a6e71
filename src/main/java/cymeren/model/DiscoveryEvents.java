/*
 * Carries four discovery notifications (serviceAdded, serviceRemoved, discoveryComplete and
 * searchComplete) over Thrift in both directions. EventSender writes each call to its output
 * protocol as a CALL message with a fresh sequence id. On the receiving side, EventProcessor reads
 * the message name, decodes the argument struct and forwards the values to a registered
 * EventListener. The nested Args classes hold the field descriptors the sender writes, and their
 * ids match the cases the processor decodes. Only discoveryComplete makes a round trip: the
 * processor writes an empty REPLY and the sender blocks reading it, while the other three are
 * written and flushed with no answer.
 */
package cymeren.model;

import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.transport.TTransport;

import java.io.Serializable;

public final class DiscoveryEvents
{

    // interfaces
    public interface EventListener
    {
        /**
         * Any argument may arrive as null, because the sender omits null fields and the processor
         * leaves a missing field null.
         */
        public void serviceAdded( DeviceInfo device, Description connections,
            String name )
            throws TException;
        public void serviceRemoved( DeviceInfo device, Description connections,
            String name )
            throws TException;
        /**
         * This declares no checked exception, so an implementation that does I/O here, like
         * EventSender, has to rethrow TException without declaring it.
         */
        public void discoveryComplete( String name );
        public void searchComplete( String name )
            throws TException;
    }

    // aux classes
    public final static class ServiceAddedArgs
        implements Serializable
    {
        // fields
        public static final TField SERVICE_FIELD =
            new TField("", (byte)12, (short)1 );
        /**
         * Ids 1, 2 and 3 with type codes 12 (struct) and 11 (string) must match the cases in
         * EventProcessor's serviceAdded branch; with empty names, only type and id identify each
         * field.
         */
        public static final TField CONNECTION_FIELD =
            new TField("", (byte)12, (short)2 );
        public static final TField NAME_FIELD =
            new TField("", (byte)11, (short)3 );

    }

    /**
     * Same ids and types as ServiceAddedArgs; the serviceRemoved branch of EventProcessor decodes
     * them with identical cases.
     */
    public final static class ServiceRemovedArgs
        implements Serializable
    {
        // fields
        public static final TField SERVICE_FIELD =
            new TField("", (byte)12, (short)1 );
        public static final TField CONNECTION_FIELD =
            new TField("", (byte)12, (short)2 );
        public static final TField NAME_FIELD =
            new TField("", (byte)11, (short)3 );

    }

    /**
     * The only argument of discoveryComplete, a string at id 1, matching case 1 in the processor.
     */
    public final static class DiscoveryCompleteArgs
        implements Serializable
    {
        // fields
        public static final TField NAME_FIELD =
            new TField("", (byte)11, (short)1 );

    }

    public final static class SearchCompleteArgs
        implements Serializable
    {
        // fields
        public static final TField NAME_FIELD =
            new TField("", (byte)11, (short)1 );

    }

    /**
     * Handles one incoming message per process call and dispatches it by name to handler, which
     * must be set before the first call.
     */
    public final static class EventProcessor<I extends EventListener>
        implements TProcessor
    {
        // fields
        public EventListener handler;

        public EventProcessor( EventListener handler )
        {
            this.handler = handler;
        }

        // methods
        @Override
        public final boolean process( TProtocol iprot,
            TProtocol oprot )
            throws TException
        {
            boolean retval;

            // readMessageBegin has consumed the header, so every branch must consume the argument
            // struct and the message end before writing anything; otherwise the next message would
            // be read from the middle of this one.
            TMessage request = iprot.readMessageBegin();
            // The reply or error carries this id back, and EventSender.discoveryComplete rejects a
            // reply whose id differs from its counter.
            int seqid = request.seqid;
            try
            {
                if ( request.name.equals( "serviceAdded" ) )
                {

                    // Fields may arrive in any order and are matched by id; a known id with an
                    // unexpected type, or an unknown id, is skipped, so a missing field reaches
                    // the handler as null.
                    iprot.readStructBegin();
                    DeviceInfo service = null;
                    Description connection = null;
                    String name = null;
                    while ( true )
                    {
                        TField field = iprot.readFieldBegin();
                        // Type 0 is the STOP marker that ends the argument struct.
                        if ( field.type == 0 )
                            break;

                        switch ( field.id )
                        {
                        case 1:
                            if ( field.type == 12 )
                            {
                                service = new DeviceInfo();
                                service.read( iprot );
                            } else {
                                TProtocolUtil.skip( iprot, field.type );
                            }
                            break;

                        case 2:
                            if ( field.type == 12 )
                            {
                                connection = new Description();
                                connection.read( iprot );
                            } else {
                                TProtocolUtil.skip( iprot, field.type );
                            }
                            break;

                        case 3:
                            if ( field.type == 11 )
                            {
                                name = iprot.readString();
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
                    iprot.readMessageEnd();
                    // The handler runs only after readMessageEnd, so the input already sits at the
                    // next message whatever the handler does.
                    handler.serviceAdded( service, connection, name );
                    // one-way call: no reply, no flush
                    return true;
                } else
                if ( request.name.equals( "serviceRemoved" ) )
                {

                    iprot.readStructBegin();
                    DeviceInfo service = null;
                    Description connection = null;
                    String name = null;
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
                                service = new DeviceInfo();
                                service.read( iprot );
                            } else {
                                TProtocolUtil.skip( iprot, field.type );
                            }
                            break;

                        case 2:
                            if ( field.type == 12 )
                            {
                                connection = new Description();
                                connection.read( iprot );
                            } else {
                                TProtocolUtil.skip( iprot, field.type );
                            }
                            break;

                        case 3:
                            if ( field.type == 11 )
                            {
                                name = iprot.readString();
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
                    iprot.readMessageEnd();
                    // Like serviceAdded, this returns before the flush and writes nothing to
                    // oprot.
                    handler.serviceRemoved( service, connection, name );
                    return true;
                } else
                if ( request.name.equals( "searchComplete" ) )
                {

                    iprot.readStructBegin();
                    String name = null;
                    while ( true )
                    {
                        TField field = iprot.readFieldBegin();
                        if ( field.type == 0 )
                            break;

                        switch ( field.id )
                        {
                        case 1:
                            if ( field.type == 11 )
                            {
                                name = iprot.readString();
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
                    // After this, the message is fully consumed, so the handler call below cannot
                    // leave the input misaligned.
                    iprot.readMessageEnd();
                    // searchComplete is one-way too, even though the interface declares
                    // TException for it.
                    handler.searchComplete( name );
                    return true;
                } else
                if ( request.name.equals( "discoveryComplete" ) )
                {

                    iprot.readStructBegin();
                    String name = null;
                    while ( true )
                    {
                        TField field = iprot.readFieldBegin();
                        if ( field.type == 0 )
                            break;

                        switch ( field.id )
                        {
                        case 1:
                            if ( field.type == 11 )
                            {
                                name = iprot.readString();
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
                    iprot.readMessageEnd();
                    // discoveryComplete is the only event that gets an answer: an empty REPLY
                    // (message type 2) under the request's seqid, holding just STOP, which the
                    // sender reads back.
                    handler.discoveryComplete( name );
                    oprot.writeMessageBegin( new TMessage("discoveryComplete", (byte)2, seqid) );
                    oprot.writeStructBegin(new TStruct());
                    oprot.writeFieldStop();
                    oprot.writeStructEnd();
                    oprot.writeMessageEnd();
                } else {
                    // For an unknown name, the whole argument struct (type 12) is skipped to keep
                    // the stream aligned. An EXCEPTION message (type 3) with code 1,
                    // UNKNOWN_METHOD, then goes back under the same name and seqid.
                    TProtocolUtil.skip( iprot, (byte)12 );
                    iprot.readMessageEnd();
                    String message = "Invalid method name: '" + request.name +
                        "'";
                    TApplicationException exception =
                        new TApplicationException( 1, message );
                    oprot.writeMessageBegin( new TMessage(request.name, (byte)3, request.seqid) );
                    exception.write( oprot );
                    oprot.writeMessageEnd();
                }

                ( (TTransport)oprot.getTransport() ).flush();
                // Only discoveryComplete and unknown names reach this point; both wrote to oprot,
                // and the flush just above sent that output.
                retval = true;
            }
            catch ( TProtocolException ex )
            {
                // A malformed argument struct lands here. The message end is read and an EXCEPTION
                // reply with code 7, PROTOCOL_ERROR, is flushed, for one-way events too; process
                // then returns false.
                iprot.readMessageEnd();
                String message = ex.getMessage();
                TApplicationException exception =
                    new TApplicationException( 7, message );
                oprot.writeMessageBegin(
                    new TMessage(request.name, (byte)3, seqid) );
                exception.write( oprot );
                oprot.writeMessageEnd();
                ( (TTransport)oprot.getTransport() ).flush();
                retval = false;
            }
            return retval;
        }

    }

    /**
     * The sending side: each EventListener method writes one CALL message (type 1) and flushes it,
     * and the registrar callback methods route into the same writers.
     */
    public final static class EventSender
        implements TServiceClient, EventListener, api.RegistrarListener.Callback
    {

        /** The registrar's listener calls: an added service is sent as serviceAdded. */
        @Override
        public final void addService( DeviceInfo device, Description description, String channel )
            throws org.apache.thrift.transport.TTransportException
        {
            // TTransportException extends TException, so the first catch passes transport errors
            // through unchanged and only other TExceptions are wrapped to fit the narrower
            // declared type.
            try
            {
                serviceAdded( device, description, channel );
            } catch ( org.apache.thrift.transport.TTransportException e ) {
                throw e;
            } catch ( TException e ) {
                throw new org.apache.thrift.transport.TTransportException( e );
            }
        }

        /** A removed service is sent as serviceRemoved. */
        @Override
        public final void removeService( DeviceInfo device, Description description, String channel )
            throws org.apache.thrift.transport.TTransportException
        {
            // Same pass-through and wrapping as addService, around serviceRemoved.
            try
            {
                serviceRemoved( device, description, channel );
            } catch ( org.apache.thrift.transport.TTransportException e ) {
                throw e;
            } catch ( TException e ) {
                throw new org.apache.thrift.transport.TTransportException( e );
            }
        }

        // fields
        public TProtocol input;
        public TProtocol output;
        /**
         * Pre-incremented for each message, so the first call goes out with seqid 1.
         * discoveryComplete checks its reply against the current value, so a send from another
         * thread between its write and its read would fail that check.
         */
        public int sequence;

        // constructors
        public EventSender( TProtocol input, TProtocol output )
        {
            this.input = input;
            this.output = output;
        }

        // methods
        @Override
        public final TProtocol getInputProtocol()
        {
            return this.input;
        }

        @Override
        public final TProtocol getOutputProtocol()
        {
            return this.output;
        }

        @Override
        public final void serviceAdded( DeviceInfo service,
            Description connections, String name )
            throws TException
        {
            // Each null argument is left out rather than written, and EventProcessor then leaves
            // that argument null.
            this.output.writeMessageBegin(
                new TMessage("serviceAdded", (byte)1, ++this.sequence) );
            this.output.writeStructBegin(new TStruct());
            if ( service != null )
            {
                this.output.writeFieldBegin(
                    DiscoveryEvents.ServiceAddedArgs.SERVICE_FIELD );
                service.write( this.output );
                this.output.writeFieldEnd();
            }

            if ( connections != null )
            {
                this.output.writeFieldBegin(
                    DiscoveryEvents.ServiceAddedArgs.CONNECTION_FIELD );
                connections.write( this.output );
                this.output.writeFieldEnd();
            }

            if ( name != null )
            {
                this.output.writeFieldBegin(
                    DiscoveryEvents.ServiceAddedArgs.NAME_FIELD );
                this.output.writeString( name );
                this.output.writeFieldEnd();
            }

            // STOP closes the argument struct; without it, the receiver would keep reading the
            // next bytes as fields.
            this.output.writeFieldStop();
            this.output.writeStructEnd();
            this.output.writeMessageEnd();
            ( (TTransport)this.output.getTransport() ).flush();
            // Nothing is read back, because the processor sends no reply for this event.
            return;
        }

        @Override
        public final void serviceRemoved( DeviceInfo service,
            Description connections, String name )
            throws TException
        {
            // Same framing as serviceAdded, under the name serviceRemoved and with the
            // ServiceRemovedArgs descriptors.
            this.output.writeMessageBegin(
                new TMessage("serviceRemoved", (byte)1, ++this.sequence) );
            this.output.writeStructBegin(new TStruct());
            if ( service != null )
            {
                this.output.writeFieldBegin(
                    DiscoveryEvents.ServiceRemovedArgs.SERVICE_FIELD );
                service.write( this.output );
                this.output.writeFieldEnd();
            }

            if ( connections != null )
            {
                this.output.writeFieldBegin(
                    DiscoveryEvents.ServiceRemovedArgs.CONNECTION_FIELD );
                connections.write( this.output );
                this.output.writeFieldEnd();
            }

            if ( name != null )
            {
                this.output.writeFieldBegin(
                    DiscoveryEvents.ServiceRemovedArgs.NAME_FIELD );
                this.output.writeString( name );
                this.output.writeFieldEnd();
            }

            this.output.writeFieldStop();
            this.output.writeStructEnd();
            this.output.writeMessageEnd();
            ( (TTransport)this.output.getTransport() ).flush();
            return;
        }

        @Override
        public final void discoveryComplete( String name )
        {
            try
            {
                // Sends the same way as the other events, then blocks on input for the processor's
                // reply, so input must read from the same peer that output writes to.
                this.output.writeMessageBegin( new TMessage("discoveryComplete", (byte)1, ++this.sequence) );
                this.output.writeStructBegin(new TStruct());
                if ( name != null )
                {
                    this.output.writeFieldBegin(
                        DiscoveryEvents.DiscoveryCompleteArgs.NAME_FIELD );
                    this.output.writeString( name );
                    this.output.writeFieldEnd();
                }

                this.output.writeFieldStop();
                this.output.writeStructEnd();
                this.output.writeMessageEnd();
                ( (TTransport)this.output.getTransport() ).flush();
                // read the reply
                TMessage msg = this.input.readMessageBegin();
                // Type 3 is EXCEPTION: the peer's TApplicationException, for example
                // UNKNOWN_METHOD, is decoded and thrown. A reply whose seqid differs from sequence
                // raises code 4, BAD_SEQUENCE_ID.
                if ( msg.type == 3 )
                {
                    TApplicationException exception =
                        TApplicationException.read( this.input );
                    this.input.readMessageEnd();
                    throw exception;
                }

                else if ( msg.seqid != this.sequence )
                    throw new TApplicationException( 4,
                        "discoveryComplete failed: out of sequence response" );
    
                // The result struct carries no fields; any the peer does send are skipped up to
                // STOP.
                input.readStructBegin();
                while ( true )
                {
                    TField field = input.readFieldBegin();
                    if ( field.type == 0 )
                        break;

                    switch ( field.id )
                    {
                    default:
                        TProtocolUtil.skip( input, field.type );
                        break;
                    }
                    input.readFieldEnd();
                }
                input.readStructEnd();

                    // Reading the message end leaves input positioned for the next reply.
                    this.input.readMessageEnd();

            } // try
            catch ( Throwable ex ) { throw rethrow( ex ); }
        }

        /**
         * One-way like serviceAdded: the call is flushed and no reply is awaited.
         */
        @Override
        public final void searchComplete( String name )
            throws TException
        {
            this.output.writeMessageBegin(
                new TMessage("searchComplete", (byte)1, ++this.sequence) );
            this.output.writeStructBegin(new TStruct());
            if ( name != null )
            {
                this.output.writeFieldBegin(
                    DiscoveryEvents.SearchCompleteArgs.NAME_FIELD );
                this.output.writeString( name );
                this.output.writeFieldEnd();
            }

            this.output.writeFieldStop();
            this.output.writeStructEnd();
            this.output.writeMessageEnd();
            ( (TTransport)this.output.getTransport() ).flush();
            return;
        }

        // rethrows any throwable without declaring it
        @SuppressWarnings( "unchecked" )
        private static <T extends Throwable> RuntimeException rethrow(
            Throwable thrown )
            throws T
        {
            // The cast to T is erased, so the original throwable, a checked TException included,
            // propagates from discoveryComplete even though its signature declares nothing. The
            // RuntimeException return type only lets callers write throw rethrow(ex); the method
            // never returns.
            throw (T)thrown;
        }

        /**
         * The one-argument getClient uses one protocol for both directions, which suits a single
         * two-way transport.
         */
        public static final class EventSenderFactory
            implements TServiceClientFactory<EventSender>
        {
            @Override
            public final EventSender getClient( TProtocol protocol )
            {
                return new EventSender( protocol, protocol );
            }

            @Override
            public final EventSender getClient( TProtocol input, TProtocol output )
            {
                return new EventSender( input, output );
            }
        }

    }

}

// end DiscoveryEvents
