/*
 * Defines a two-call interface, one call for pushing service endpoint updates and one for a
 * refresh-completion signal, plus a client that encodes each call as a Thrift message. Each client
 * method opens a call message with the next sequence number and writes an argument struct field by
 * field, using the descriptors in the argument holder classes. It then closes the message and
 * flushes the transport. No reply is read back, so a call returns once its bytes are flushed, and
 * one protocol serves as both input and output.
 */
package cymeren.model;

import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceUpdates {

    public interface ServiceUpdatesHandler {
        public void refreshComplete(HashMap<String, String> options) throws TException;

        public void servicesUpdate(List<ServiceEndpointData> endpoints, HashMap<String, String> options) throws TException;
    }

    public static final class ServiceUpdatesClient implements TServiceClient, ServiceUpdatesHandler {
        public TProtocol protocol;
        /**
         * Starts at 0 and is incremented before each message, so the first call carries sequence
         * id 1; past Integer.MAX_VALUE it wraps to negative values.
         */
        public int seqId;

        public static final class Factory implements TServiceClientFactory<ServiceUpdatesClient> {
            @Override
            public final ServiceUpdatesClient getClient(TProtocol protocol) {
                return new ServiceUpdatesClient(protocol);
            }

            /**
             * Only the output protocol is kept, since this client only writes and never reads
             * replies.
             */
            @Override
            public final ServiceUpdatesClient getClient(TProtocol input, TProtocol output) {
                return new ServiceUpdatesClient(output);
            }
        }

        /**
         * Both getters return the single protocol given at construction.
         */
        @Override
        public final TProtocol getInputProtocol() {
            return this.protocol;
        }

        @Override
        public final TProtocol getOutputProtocol() {
            return this.protocol;
        }

        @Override
        public final void refreshComplete(HashMap<String, String> options) throws TException {
            // Message type 1 is a Thrift call; the pre-increment means seqId already holds this
            // message's id.
            this.protocol.writeMessageBegin(new TMessage("refreshComplete", (byte)1, ++this.seqId));
            TProtocol out = this.protocol;
            out.writeStructBegin(new TStruct());
            // A null options map writes no field, leaving an empty argument struct; otherwise the
            // map header declares string keys and values (11) and the entry count, followed by
            // alternating key and value strings.
            if (options != null) {
                out.writeFieldBegin(RefreshCompleteArgs.mapField);
                out.writeMapBegin(new TMap((byte) 11, (byte) 11, options.size()));
                for (Map.Entry<String, String> entry : options.entrySet()) {
                    out.writeString((String) entry.getKey());
                    out.writeString((String) entry.getValue());
                }
                out.writeMapEnd();
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
            this.protocol.writeMessageEnd();
            ((TTransport) this.protocol.getTransport()).flush();
        }

        @Override
        public final void servicesUpdate(List<ServiceEndpointData> endpoints, HashMap<String, String> options) throws TException {
            this.protocol.writeMessageBegin(new TMessage("servicesUpdate", (byte)1, ++this.seqId));
            TProtocol out = this.protocol;
            out.writeStructBegin(new TStruct());
            // Options go first as field 1 and endpoints second as field 2, in ascending id order
            // to match ServicesUpdateArgs.
            if (options != null) {
                out.writeFieldBegin(ServicesUpdateArgs.mapField);
                out.writeMapBegin(new TMap((byte) 11, (byte) 11, options.size()));
                for (Map.Entry<String, String> entry : options.entrySet()) {
                    out.writeString((String) entry.getKey());
                    out.writeString((String) entry.getValue());
                }
                out.writeMapEnd();
                out.writeFieldEnd();
            }
            // A null endpoint list omits field 2, while an empty list still writes a list header
            // with size 0.
            if (endpoints != null) {
                out.writeFieldBegin(ServicesUpdateArgs.servicesField);
                out.writeListBegin(new TList((byte) 12, endpoints.size()));
                // each endpoint is written as a nested struct
                for (ServiceEndpointData endpoint : endpoints) {
                    out.writeStructBegin(new TStruct());
                    // Members use the ServiceEndpointData field ids and are left out when null; a
                    // null element in endpoints throws a NullPointerException on this access.
                    if (endpoint.device != null) {
                        out.writeFieldBegin(ServiceEndpointData.deviceField);
                        endpoint.device.write(out);
                        out.writeFieldEnd();
                    }
                    if (endpoint.serviceDescription != null) {
                        out.writeFieldBegin(ServiceEndpointData.serviceDescriptionField);
                        endpoint.serviceDescription.write(out);
                        out.writeFieldEnd();
                    }
                    if (endpoint.channelIds != null) {
                        out.writeFieldBegin(ServiceEndpointData.channelIdsField);
                        out.writeListBegin(new TList((byte) 11, endpoint.channelIds.size()));
                        for (String channelId : endpoint.channelIds) {
                            out.writeString(channelId);
                        }
                        out.writeListEnd();
                        out.writeFieldEnd();
                    }
                    // Each nested struct needs its own stop marker, separate from the outer one
                    // written after the list.
                    out.writeFieldStop();
                    out.writeStructEnd();
                }
                out.writeListEnd();
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
            this.protocol.writeMessageEnd();
            ((TTransport) this.protocol.getTransport()).flush();
        }

        public ServiceUpdatesClient(TProtocol protocol) {
            this.protocol = protocol;
        }
    }

    /**
     * Holds only the descriptor for the refreshComplete options map, type 13 with id 1; the client
     * writes the argument values itself.
     */
    public static final class RefreshCompleteArgs implements java.io.Serializable {
        public static final TField mapField = new TField("", (byte) 13, (short) 1);
    }

    public static final class ServicesUpdateArgs implements java.io.Serializable {
        public static final TField mapField = new TField("", (byte) 13, (short) 1);
        public static final TField servicesField = new TField("", (byte) 15, (short) 2);
    }
}
