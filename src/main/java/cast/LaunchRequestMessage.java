/*
 * Message type with two string fields and an entries list, registered with its default instance at
 * class load. dynamicMethod supplies its builder, new instances and schema description.
 */
package cast;

public final class LaunchRequestMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final MessageParser PARSER = new parsing.IndexedParser(12);
    private static final LaunchRequestMessage DEFAULT_INSTANCE = new LaunchRequestMessage();
    private int bitField_;
    /**
     * Strings start empty and entries start as the shared IntListImpl.EMPTY list, so a fresh
     * message has no null fields.
     */
    private String appId_ = "";
    private String sessionId_ = "";
    private MessageOwner entries_ = IntListImpl.EMPTY;

    static {
        ProtoMessage.registerDefaultInstance(LaunchRequestMessage.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int method, ProtoMessage messageType) {
        // Subtracting one maps 1 to the byte 1 and 3 to the schema info, whose last array element
        // is the entries verifier. 4 maps to a new message, 5 to a LaunchRequestBuilder and 6 to
        // the default; other codes return null.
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
                    return new LaunchRequestBuilder(0);
                }
                return new LaunchRequestMessage();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", validators.LaunchVerifiers.ENTRIES_VERIFIER});
        }
        return (byte) 1;
    }

    public static LaunchRequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
