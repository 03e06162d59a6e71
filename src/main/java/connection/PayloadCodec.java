/*
 * Writes a Thrift binary list header with the count, then each description struct in order, then
 * the list end. Decoding reads them back in the same order into a new list. Both methods throw
 * TException on malformed data.
 */
package connection;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

import cymeren.model.Description;

/**
 * A list of service descriptions to and from Thrift binary bytes, as the hash-services table keeps
 * them.
 */
public final class PayloadCodec {
    private PayloadCodec() {
    }

    public static byte[] encode(List<Description> services) throws TException {
        // 256 is only the starting capacity; the buffer grows as structs are written.
        TMemoryBuffer buffer = new TMemoryBuffer(256);
        TBinaryProtocol protocol = new TBinaryProtocol(buffer);
        protocol.writeListBegin(new TList(TType.STRUCT, services.size()));
        for (Description service : services) {
            service.write(protocol);
        }
        protocol.writeListEnd();
        // getArray returns the whole backing array, which can be longer than what was written, so
        // only length() bytes are copied.
        byte[] bytes = new byte[buffer.length()];
        System.arraycopy(buffer.getArray(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    public static List<Description> decodeServices(byte[] bytes) throws TException {
        TBinaryProtocol protocol = new TBinaryProtocol(new TMemoryInputTransport(bytes));
        TList list = protocol.readListBegin();
        // The header's count sizes the list, and a count of zero decodes to an empty list.
        List<Description> services = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; i++) {
            Description service = new Description();
            service.read(protocol);
            services.add(service);
        }
        protocol.readListEnd();
        return services;
    }
}
