/*
 * Wraps a single object chosen at construction. The memory transports lock this registry and use
 * the object as a map from service id to server transport, while the MessageSink methods forward
 * to it as a sink. The kind constructor builds a HashMap, or a LinkedHashSet for kind 4. The
 * MessageSink methods only work when the wrapped object is itself a MessageSink.
 */
package transport.memory;

import callbacks.Message;
import callbacks.MessageSink;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class ServerRegistry implements MessageSink {

    /**
     * Also serves as the data guarded by this registry's monitor in the transports.
     */
    public final Object map;

    public ServerRegistry(int kind) {
        if (kind != 4) {
            map = new HashMap();
        } else {
            map = new LinkedHashSet();
        }
    }

    public ServerRegistry(Object obj) {
        this.map=obj;
    }

    public ServerRegistry(MessageSink sink) {
        map = sink;
    }


    /**
     * Passes the string straight through to the wrapped sink.
     */
    @Override
    public final void write(String obj) {
        ((MessageSink) map).write(obj);
    }

    @Override
    public final void writeMessage(Object obj) {
        Message message = (Message) obj;
        ((MessageSink) map).writeMessage(message);
    }
}
