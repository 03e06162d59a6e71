/*
 * Message type with integer and boolean fields; its shared default instance is registered when the
 * class loads. dynamicMethod answers the generic requests. A ProxyMessage of kind 1 serves as its
 * builder, and the schema description carries two verifier objects among its placeholders.
 */
package cast;

public final class DeviceStatus extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final DeviceStatus DEFAULT_INSTANCE = new DeviceStatus();
    private int bitField_;
    private int sequence_;
    private int major_;
    private boolean verified_;
    private boolean enabled_;
    private int count_;
    private int minor_;

    static {
        ProtoMessage.registerDefaultInstance(DeviceStatus.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int method, ProtoMessage messageType) {
        // With the code lowered by one, 1 gives the byte 1, 3 the schema info, 4 a fresh message,
        // 5 the builder and 6 the default; 2 and every other code give null.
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
                    return new ProxyMessage(1);
                }
                return new DeviceStatus();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", fieldchecks.StatusVerifiers.FOURTH_FIELD_VERIFIER, "", "", "", fieldchecks.StatusVerifiers.EIGHTH_FIELD_VERIFIER, ""});
        }
        return (byte) 1;
    }

    public static DeviceStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
