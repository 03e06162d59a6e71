/*
 * Imitates a remote media player over Thrift's binary protocol: serve starts a daemon thread that
 * accepts connections and gives each one its own daemon worker, which calls process until the
 * client closes or a Thrift error closes it. process is synchronized, so all connections share one
 * source, state and position. It reads argument fields by id, updates that state, and writes a
 * reply struct holding field 0 for a result or field 1 for an error with a code and message.
 * Nothing plays: position never advances while playing, and changes only through seek, or is reset
 * to zero by setMediaSource and stop.
 */
package player;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

/**
 * Stand-in for a remote media player device: a Thrift processor for the calls PlayerClient makes.
 * It keeps a media source, a play/pause state and a position, and serves connections accepted on
 * one of the library's server transports.
 */
public final class PlayerDeviceStandIn implements TProcessor {
    private final long duration;
    private String source;
    private String metadata;
    private String extra;
    private PlayerState state = PlayerState.IDLE;
    private long position;

    public PlayerDeviceStandIn(long duration) {
        this.duration = duration;
    }

    public void serve(final TServerTransport server) {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    final TTransport client;
                    try {
                        client = server.accept();
                    } catch (TException e) {
                        return;
                    }
                    Thread worker = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            TProtocol protocol = new TBinaryProtocol(client);
                            try {
                                while (client.isOpen() && process(protocol, protocol)) {
                                }
                            } catch (TException e) {
                                client.close();
                            }
                        }
                    }, "PlayerDeviceStandIn_worker");
                    worker.setDaemon(true);
                    worker.start();
                }
            }
        }, "PlayerDeviceStandIn_accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    @Override
    public synchronized boolean process(TProtocol in, TProtocol out) throws TException {
        TMessage call = in.readMessageBegin();
        Map<Short, Object> args = readArgs(in);
        in.readMessageEnd();
        Object result = null;
        String error = null;
        int errorCode = PlayerErrorCode.UNKNOWN.value;
        String name = call.name;
        if ("setMediaSource".equals(name)) {
            source = (String) args.get((short) 1);
            metadata = (String) args.get((short) 2);
            extra = (String) args.get((short) 5);
            position = 0;
            state = source == null ? PlayerState.IDLE : PlayerState.PREPARED;
        } else if ("play".equals(name) || "pause".equals(name)) {
            if (source == null) {
                error = "No media source set";
                errorCode = PlayerErrorCode.SOURCE.value;
            } else {
                state = "play".equals(name) ? PlayerState.PLAYING : PlayerState.PAUSED;
            }
        } else if ("stop".equals(name)) {
            state = PlayerState.STOPPED;
            position = 0;
        } else if ("seek".equals(name)) {
            int mode = (Integer) args.get((short) 1);
            long target = (Long) args.get((short) 2);
            long next = mode == SeekMode.END.value ? duration - target : target;
            if (source == null || next < 0 || next > duration) {
                error = "Cannot seek to " + next;
                errorCode = PlayerErrorCode.SOURCE.value;
            } else {
                position = next;
            }
        } else if ("getStatus".equals(name)) {
            PlayerStatus status = new PlayerStatus();
            status.state = state;
            result = status;
        } else if ("getPosition".equals(name)) {
            result = position;
        } else if ("getDuration".equals(name)) {
            result = duration;
        } else if ("getMediaInfo".equals(name)) {
            MediaInfo2 info = new MediaInfo2();
            info.source = source;
            info.metadata = metadata;
            info.extra = extra;
            result = info;
        } else if (!"addStatusCallback".equals(name) && !"removeStatusCallback".equals(name)) {
            TApplicationException unknown = new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                    "Invalid method name: '" + name + "'");
            out.writeMessageBegin(new TMessage(name, TMessageType.EXCEPTION, call.seqid));
            unknown.write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
            return true;
        }
        out.writeMessageBegin(new TMessage(name, TMessageType.REPLY, call.seqid));
        out.writeStructBegin(new TStruct());
        if (error != null) {
            out.writeFieldBegin(new TField("error", TType.STRUCT, (short) 1));
            out.writeStructBegin(new TStruct());
            out.writeFieldBegin(new TField("error", TType.I32, (short) 1));
            out.writeI32(errorCode);
            out.writeFieldEnd();
            out.writeFieldBegin(new TField("message", TType.STRING, (short) 2));
            out.writeString(error);
            out.writeFieldEnd();
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeFieldEnd();
        } else if (result instanceof Long) {
            out.writeFieldBegin(new TField("success", TType.I64, (short) 0));
            out.writeI64((Long) result);
            out.writeFieldEnd();
        } else if (result instanceof PlayerStatus) {
            out.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
            ((PlayerStatus) result).write(out);
            out.writeFieldEnd();
        } else if (result instanceof MediaInfo2) {
            MediaInfo2 info = (MediaInfo2) result;
            out.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
            out.writeStructBegin(new TStruct());
            String[] values = {info.source, info.metadata, info.extra};
            for (short id = 1; id <= 3; id++) {
                if (values[id - 1] != null) {
                    out.writeFieldBegin(new TField("", TType.STRING, id));
                    out.writeString(values[id - 1]);
                    out.writeFieldEnd();
                }
            }
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
        out.writeMessageEnd();
        out.getTransport().flush();
        return true;
    }

    private static Map<Short, Object> readArgs(TProtocol in) throws TException {
        Map<Short, Object> args = new HashMap<>();
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.type) {
                case TType.STRING:
                    args.put(field.id, in.readString());
                    break;
                case TType.BOOL:
                    args.put(field.id, in.readBool());
                    break;
                case TType.I32:
                    args.put(field.id, in.readI32());
                    break;
                case TType.I64:
                    args.put(field.id, in.readI64());
                    break;
                default:
                    TProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        return args;
    }
}
