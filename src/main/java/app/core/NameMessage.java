/*
 * Defines a message with one string name field, backed by a shared default instance that the
 * static block creates and registers with BaseMessage. Builders, parsing and both default getters
 * start from that instance, and dispatch answers the base class's numbered requests.
 */
package app.core;

public final class NameMessage extends BaseMessage implements MessageView {
    private String name;

    public static void setName(NameMessage nameMessage, String str) {
        // A null str throws NullPointerException here, so name is never null.
        str.getClass();
        nameMessage.name = str;
    }

    public static NameMessageBuilder newBuilder() {
        return (NameMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same shared instance as getDefaultInstance.
     */
    public static NameMessage getDefaultInstanceShared() {
        return DEFAULT_INSTANCE;
    }

    public static NameMessage parseFrom(ByteBlock bytes, ExtensionLookup extensions) {
        return (NameMessage) BaseMessage.parse(DEFAULT_INSTANCE, bytes, extensions);
    }

    public final String getName() {
        return name;
    }

    @Override
    public final Object dispatch(int i, BaseMessage message) {
        // i counts from 1: i = 1 returns byte 1, i = 3 the schema info with one field entry, 4 a
        // new message, 5 a builder, 6 the default instance, and any other value null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 4:
                return new NameMessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 3:
                return new NameMessage();
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            default:
                return null;
        }
    }

    public NameMessage() {
        // name starts as the empty string rather than null.
        name = "";
    }

    private static final NameMessage DEFAULT_INSTANCE;

    static {
        NameMessage nameMessage = new NameMessage();
        DEFAULT_INSTANCE = nameMessage;
        BaseMessage.registerDefault(NameMessage.class, DEFAULT_INSTANCE);
    }
}
