/*
 * Reads one call per process invocation. It answers getServicesOf and getConnectionInfo from the
 * registry and every other name with an exception message. Each known branch reads the whole
 * argument struct and ends the message before touching the registry. It then writes a reply
 * echoing the call's name and seqid through beginReply and endReply. process always returns true.
 */
package cymeren.model;

import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Processor of the device registry for connections over a channel: it serves the lookups a
 * peer makes (getServicesOf, getConnectionInfo) and answers every other call with an
 * unknown-method error. Clients of this process reach the registry object itself.
 */
public final class RegistrarHandler implements TProcessor {
    public final DeviceRegistry registry;
    public final int flags;

    public RegistrarHandler(DeviceRegistry registry, int flags) {
        this.registry = registry;
        this.flags = flags;
    }

    @Override
    public boolean process(TProtocol in, TProtocol out) throws TException {
        TMessage message = in.readMessageBegin();
        if ("getServicesOf".equals(message.name)) {
            // Stays null when the call carries no struct in field 1, and is then passed to the
            // registry as null.
            DeviceInfo device = null;
            in.readStructBegin();
            // Reads fields until the stop field, skipping any with an unexpected id or type so the
            // stream stays aligned.
            for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
                if (field.id == 1 && field.type == TType.STRUCT) {
                    device = new DeviceInfo();
                    device.read(in);
                } else {
                    TProtocolUtil.skip(in, field.type);
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
            in.readMessageEnd();
            List<Description> services = registry.getServicesOf(device);
            beginReply(out, message);
            // The services go back as a list of structs in field 0, the layout of a returned
            // value.
            out.writeFieldBegin(new TField("success", TType.LIST, (short) 0));
            out.writeListBegin(new TList(TType.STRUCT, services.size()));
            for (Description service : services) {
                service.write(out);
            }
            out.writeListEnd();
            endReply(out);
        } else if ("getConnectionInfo".equals(message.name)) {
            String uuid = null;
            in.readStructBegin();
            for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
                if (field.id == 1 && field.type == TType.STRING) {
                    uuid = in.readString();
                } else {
                    TProtocolUtil.skip(in, field.type);
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
            in.readMessageEnd();
            ConnectionInfo info = registry.getConnectionInfo(uuid);
            beginReply(out, message);
            out.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
            info.write(out);
            endReply(out);
        } else {
            // The arguments are skipped as one struct so the input is positioned at the end of
            // this message before the error is sent.
            TProtocolUtil.skip(in, TType.STRUCT);
            in.readMessageEnd();
            TApplicationException error = new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                    "Invalid method name: '" + message.name + "'");
            // The exception message keeps the call's seqid, so DeviceServiceClient's receive sees
            // type 3 and throws it instead of failing the sequence check.
            out.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
            error.write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
        }
        return true;
    }

    private static void beginReply(TProtocol out, TMessage message) throws TException {
        out.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
        out.writeStructBegin(new TStruct("result"));
    }

    private static void endReply(TProtocol out) throws TException {
        // Closes the field 0 the caller opened, so each caller must open exactly one field before
        // calling this.
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
        out.writeMessageEnd();
        out.getTransport().flush();
    }
}
