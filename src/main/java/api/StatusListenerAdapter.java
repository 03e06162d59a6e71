/*
 * Each call to process() reads one message header, decodes that method's argument struct, finishes
 * reading the message, then calls the matching EndpointDiscoveryService method. The reply, if any,
 * reuses the incoming sequence id. A TProtocolException during decoding is caught, reported to the
 * caller, and makes process() return false.
 */
package api;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

import cymeren.model.AttributeBag;
import cymeren.model.ParamBag;
import cymeren.model.PropertyBag;
import discovery.EndpointDiscoveryService;
import search.Filter;

/**
 * The processor of the endpoint discovery service: reads one call from a listener's connection
 * and hands it to the service. addServiceFilter and removeServiceFilter are one-way (nothing is
 * written back); refresh answers with its success flag; an unknown method or a protocol error is
 * answered with an application exception.
 */
public final class StatusListenerAdapter implements TProcessor {
    /**
     * Field id 0 with Thrift type 2 (BOOL) carries the boolean result of refresh.
     */
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 2, (short) 0);

    public final EndpointDiscoveryService handler;
    /** The mode the service was created with; the service gives 0. */
    public final int mode;

    public StatusListenerAdapter(EndpointDiscoveryService handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public boolean process(TProtocol in, TProtocol out) throws TException {
        TMessage header = in.readMessageBegin();
        // The reply or exception message echoes this id, so the caller can match it to its
        // request.
        int seqId = header.seqid;
        try {
            if (header.name.equals("addServiceFilter")) {
                PropertyBag args = new PropertyBag();
                args.read(in);
                // The whole message is consumed before the handler runs, so the next call starts
                // on a clean stream even if the handler throws.
                in.readMessageEnd();
                // addServiceFilter maps to startSearch and writes no reply.
                handler.startSearch(args.properties, args.extra);
            } else if (header.name.equals("removeServiceFilter")) {
                ParamBag args = new ParamBag();
                args.read(in);
                in.readMessageEnd();
                // This IllegalArgumentException is not a TProtocolException, so it leaves
                // process() uncaught and nothing is written back.
                if (args.properties == null) {
                    throw new IllegalArgumentException("filter cannot be null.");
                }
                handler.removeCallback(new Filter(args.properties), args.extra);
            } else if (header.name.equals("refresh")) {
                AttributeBag args = new AttributeBag();
                args.read(in);
                in.readMessageEnd();
                boolean success = handler.refreshSearch(args.properties, args.extra);
                // Message type 2 is REPLY. The struct holds only the success field, followed by a
                // field stop.
                out.writeMessageBegin(new TMessage("refresh", (byte) 2, seqId));
                out.writeStructBegin(new TStruct());
                out.writeFieldBegin(SUCCESS_FIELD);
                out.writeBool(success);
                out.writeFieldEnd();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                // Flushing sends the reply now rather than leaving it buffered in the transport.
                out.getTransport().flush();
            } else {
                // The unknown call's arguments are skipped as a struct (type 12), so the stream
                // stays in step for the next message.
                TProtocolUtil.skip(in, (byte) 12);
                in.readMessageEnd();
                // Code 1 is UNKNOWN_METHOD. For example, a call named "ping" is answered with
                // "Invalid method name: 'ping'".
                TApplicationException ex = new TApplicationException(1, "Invalid method name: '" + header.name + "'");
                // Message type 3 is EXCEPTION.
                out.writeMessageBegin(new TMessage(header.name, (byte) 3, seqId));
                ex.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();
            }
        } catch (TProtocolException e) {
            in.readMessageEnd();
            // Code 7 is PROTOCOL_ERROR, and the decoder's message is passed on.
            TApplicationException ex = new TApplicationException(7, e.getMessage());
            out.writeMessageBegin(new TMessage(header.name, (byte) 3, seqId));
            ex.write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
            return false;
        }
        return true;
    }
}
