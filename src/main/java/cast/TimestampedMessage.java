/*
 * Message type holding a long and two long lists; it registers its default instance on class load
 * and serves builders, fresh instances and schema data through dynamicMethod.
 */
package cast;

public final class TimestampedMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final TimestampedMessage DEFAULT_INSTANCE = new TimestampedMessage();
    private int bitField_;
    private long timestamp_;
    private LongList items_ = LongListImpl.EMPTY;
    /**
     * Field initializers run in textual order, so this starts as the same LongListImpl.EMPTY
     * object as items_.
     */
    private LongList pendingItems_ = items_;

    static {
        ProtoMessage.registerDefaultInstance(TimestampedMessage.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int method, ProtoMessage messageType) {
        // After the shift by one, 1 returns the byte 1, 3 the schema info, 4 a new message, 5 a
        // builder and 6 the default; anything else returns null.
        int methodToInvoke = method - 1;
        if (methodToInvoke != 0) {
            if (methodToInvoke != 2) {
                if (methodToInvoke != 3) {
                    if (methodToInvoke != 4) {
                        if (methodToInvoke == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        return null;
                    }
                    return new TimestampedMessageBuilder(1);
                }
                return new TimestampedMessage();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        return (byte) 1;
    }

    public static TimestampedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
