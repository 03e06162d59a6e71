/*
 * Base for messages that turn themselves into a byte string. toByteString sizes a byte array from
 * getSerializedSize and lets the registered schema for the runtime class write into it. It then
 * checks that exactly that many bytes were written.
 */
package cast;

import java.io.IOException;
import java.util.logging.Logger;

public abstract class MessageBase<MessageType extends MessageBase<MessageType, BuilderType>, BuilderType extends MessageBuilderBase<MessageType, BuilderType>> implements SerializableMessage {
    public int memoizedHashCode = 0;

    public int sizeFor(MessageSchema schema) {
        throw null;
    }

    @Override // cast.SerializableMessage
    public final ArrayBytes toByteString() {
        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            ProtoMessage message = (ProtoMessage) this;
            // The cast throws ClassCastException for any subclass that is not a ProtoMessage. The
            // array is sized up front, so the writer fills a buffer of exact length.
            int serializedSize = message.getSerializedSize();
            ArrayBytes emptyBytes = Bytes.EMPTY;
            byte[] bytes = new byte[serializedSize];
            Logger logger = OutputEncoder.logger;
            ArrayEncoder encoder = new ArrayEncoder(bytes, serializedSize);
            MessageSchema schema = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
            EncoderWriter writer = encoder.writer;
            // The writer the encoder already holds is reused; a new EncoderWriter is built only
            // when it has none.
            schema.writeTo(message, writer == null ? new EncoderWriter(encoder) : writer);
            // A write that stops short, such as position 8 for a size of 10, is reported here
            // rather than returned as a byte string padded with zero bytes.
            if (serializedSize - encoder.position != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            return new ArrayBytes(bytes);
        } catch (IOException e) {
            Class c = getClass();
            throw new RuntimeException(textutil.TextJoiner.join("Serializing ", c.getName(), " to a ByteString threw an IOException (should never happen)."), e);
        }
    }
}
