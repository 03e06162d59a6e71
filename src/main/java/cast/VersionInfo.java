/*
 * Message type with three int fields; it registers its shared default instance when the class
 * loads and answers generic requests in dynamicMethod.
 */
package cast;

public final class VersionInfo extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final VersionInfo DEFAULT_INSTANCE = new VersionInfo();
    private int major_;
    private int minor_;
    private int patch_;

    static {
        ProtoMessage.registerDefaultInstance(VersionInfo.class, DEFAULT_INSTANCE);
    }

    @Override // cast.ProtoMessage
    public final Object dynamicMethod(int method, ProtoMessage messageType) {
        // Codes are offset by one. 1 yields the byte 1, and 3 yields a MessageSchemaInfo over the
        // default instance whose array mixes placeholders with verifier objects. 4 yields a new
        // message, 5 a VersionInfoBuilder and 6 the default; every other code yields null.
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
                    return new VersionInfoBuilder(0);
                }
                return new VersionInfo();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", verifiers.FieldVerifiers.VERSION_FIELD_VERIFIER, "", androidx.leanback.widget.t_2.v});
        }
        return (byte) 1;
    }

    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
