/*
 * Builder whose starting message is picked by an integer kind from a fixed set of default
 * instances; DeviceStatus passes kind 1 to get a builder over its own default.
 */
package cast;

public final class ProxyMessage extends MessageBuilder implements ProtoMessageOrBuilder {

    public ProxyMessage(int kind) {
        super(defaultMessageFor(kind));
    }

    // 1 and 2 select a message type; any other value falls back
    private static ProtoMessage defaultMessageFor(int kind) {
        if (kind != 1) {
            if (kind != 2) {
                return FallbackMessage.getDefaultInstance();
            }
            return SecondaryMessage.getDefaultInstance();
        }
        return DeviceStatus.getDefaultInstance();
    }
}
