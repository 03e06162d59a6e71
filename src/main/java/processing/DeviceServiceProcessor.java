/*
 * Thrift server-side dispatcher for the device service. process consumes one call from in and
 * decodes its argument struct, either into a DeviceServicesResult for the found and lost
 * notifications or into a map by field id. It then calls the matching handler method and writes a
 * reply or exception message to out and flushes it. The method name picks the struct to fill
 * before reading, so field 1 lands in the right type; readArgs and writeException are the helpers.
 */
package processing;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

import cymeren.model.DeviceCallback;
import cymeren.model.DeviceService;
import cymeren.model.DeviceServiceClient;
import cymeren.model.DeviceServices;
import cymeren.model.DeviceServicesResult;

/**
 * Serves a DeviceService implementation: reads one call, hands it to the implementation and
 * writes the reply under the caller's sequence id, as DeviceServiceClient expects it. A struct
 * result goes in field 0 and is left out when null. An unknown method gets an exception reply and
 * true; a malformed message gets an exception reply and false.
 */
public final class DeviceServiceProcessor implements TProcessor {
    public final DeviceService handler;

    public DeviceServiceProcessor(DeviceService handler) {
        this.handler = handler;
    }

    @Override
    public boolean process(TProtocol in, TProtocol out) throws TException {
        // The name and seqid are kept so that both the reply and any exception message carry them.
        TMessage message = in.readMessageBegin();
        int seqId = message.seqid;
        String name = message.name;
        try {
            Object result;
            // The found and lost notifications share one argument layout, so both are read through
            // DeviceServicesResult, and both reply with no result.
            if (name.equals("remoteServicesFound") || name.equals("remoteServicesLost")) {
                // device 1, services 2, explorer id 3
                DeviceServicesResult args = new DeviceServicesResult();
                args.read(in);
                // The message is fully consumed before the handler runs, so the reply written
                // afterwards starts at a clean boundary.
                in.readMessageEnd();
                if (name.equals("remoteServicesFound")) {
                    handler.remoteServicesFound(args.device, args.services, args.name);
                } else {
                    handler.remoteServicesLost(args.device, args.services, args.name);
                }
                result = null;
            } else {
                // Only these three calls take a struct argument; for the others, struct stays null
                // and readArgs skips a struct in field 1.
                Object struct = null;
                if (name.equals("exchangeDeviceServices")) {
                    struct = new DeviceServices();
                } else if (name.equals("registerUserListener") || name.equals("deregisterUserListener")) {
                    struct = new DeviceCallback();
                }
                // Arguments are read before the name is checked, so even an unknown method's
                // arguments are consumed before the exception reply.
                Map<Short, Object> args = readArgs(in, struct);
                in.readMessageEnd();
                if (name.equals("getFullDeviceInfo")) {
                    result = handler.getFullDeviceInfo();
                } else if (name.equals("registerUserListener")) {
                    // Boolean.TRUE.equals treats a missing field 2 as false instead of failing on
                    // an unboxed null; a missing field 1 reaches the handler as null.
                    handler.registerUserListener((DeviceCallback) args.get((short) 1), Boolean.TRUE.equals(args.get((short) 2)));
                    result = null;
                } else if (name.equals("deregisterUserListener")) {
                    handler.deregisterUserListener((DeviceCallback) args.get((short) 1));
                    result = null;
                } else if (name.equals("getCurrentUserInfo")) {
                    result = handler.getCurrentUserInfo(Boolean.TRUE.equals(args.get((short) 1)));
                } else if (name.equals("getLocalService")) {
                    // A missing string argument reaches the handler as null.
                    result = handler.getLocalService((String) args.get((short) 1));
                } else if (name.equals("getDeviceServices")) {
                    result = handler.getDeviceServices();
                } else if (name.equals("exchangeDeviceServices")) {
                    result = handler.exchangeDeviceServices((DeviceServices) args.get((short) 1), (String) args.get((short) 2));
                } else if (name.equals("getDeviceServicesBySid")) {
                    result = handler.getDeviceServicesBySid((String) args.get((short) 1));
                } else if (name.equals("getDataExporterFor")) {
                    result = handler.getDataExporterFor((String) args.get((short) 1));
                } else if (name.equals("stopSearch")) {
                    handler.stopSearch();
                    result = null;
                } else if (name.equals("onStop")) {
                    handler.onStop();
                    result = null;
                } else {
                    // Code 1 is Thrift's UNKNOWN_METHOD; returning true reports the call as
                    // processed.
                    writeException(out, name, seqId, new TApplicationException(1, "Invalid method name: '" + name + "'"));
                    return true;
                }
            }
            // Message type 2 is REPLY; void calls and calls returning null produce the same empty
            // result struct.
            out.writeMessageBegin(new TMessage(name, (byte) 2, seqId));
            out.writeStructBegin(new TStruct());
            if (result != null) {
                out.writeFieldBegin(DeviceServiceClient.RESULT_FIELD);
                DeviceServiceClient.writeValue(out, result);
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            // The flush sends the buffered reply bytes, so the caller is not left waiting on data
            // held in the transport.
            out.getTransport().flush();
            return true;
        } catch (TProtocolException e) {
            // Only protocol errors are caught; handler and transport exceptions propagate out of
            // process. Code 7 is Thrift's PROTOCOL_ERROR.
            in.readMessageEnd();
            writeException(out, name, seqId, new TApplicationException(7, e.getMessage()));
            return false;
        }
    }

    /**
     * Reads an argument struct by field id: a struct in field 1 is read into struct when the call
     * takes one; strings and bools are kept as read. An argument not sent stays absent (null).
     */
    private static Map<Short, Object> readArgs(TProtocol in, Object struct) throws TException {
        // For example, getLocalService with a string at id 1 yields {1: that string}, and an empty
        // struct yields an empty map.
        Map<Short, Object> args = new HashMap<Short, Object>();
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // Type 12 is struct, 11 string and 2 bool; any other type, and a struct when none was
            // prepared, is skipped so the reader moves on to the next field.
            if (field.type == 12 && field.id == 1 && struct != null) {
                DeviceServiceClient.readValue(in, struct);
                // The map holds the same object that was passed in, so the caller's cast returns
                // that filled instance.
                args.put(field.id, struct);
            } else if (field.type == 11) {
                args.put(field.id, in.readString());
            } else if (field.type == 2) {
                args.put(field.id, in.readBool());
            } else {
                TProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        return args;
    }

    /**
     * Writes an EXCEPTION (type 3) message under the call's name and seqid, then flushes; it reads
     * nothing, so callers must already have consumed the incoming message.
     */
    private static void writeException(TProtocol out, String name, int seqId, TApplicationException exception) throws TException {
        out.writeMessageBegin(new TMessage(name, (byte) 3, seqId));
        exception.write(out);
        out.writeMessageEnd();
        out.getTransport().flush();
    }
}
