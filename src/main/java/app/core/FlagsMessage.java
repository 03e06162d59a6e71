/*
 * Defines a message with an int flags field and a byte-block data field, backed by one shared
 * default instance that the static block creates and registers with BaseMessage. Builders, parsing
 * and default lookups all start from that instance, and dispatch answers the base class's numbered
 * requests.
 */
package app.core;

public final class FlagsMessage extends BaseMessage implements MessageView {
    private int flags;
    private ByteBlock data;

    public static void clearFlags(FlagsMessage flagsMessage) {
        // The static setters write the fields of the given instance directly; this one sets flags
        // back to 0.
        flagsMessage.flags = 0;
    }

    public static void setData(FlagsMessage flagsMessage, ByteArrayBlock block) {
        flagsMessage.data = block;
    }

    public static FlagsMessageBuilder newBuilder() {
        return (FlagsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FlagsMessage parseFrom(ByteBlock bytes, ExtensionLookup extensions) {
        return (FlagsMessage) BaseMessage.parse(DEFAULT_INSTANCE, bytes, extensions);
    }

    public final int getFlags() {
        return flags;
    }

    @Override
    public final Object dispatch(int i, BaseMessage message) {
        // Requests are numbered from 1: i = 1 maps to case 0 and returns byte 1, i = 3 gives the
        // schema info with two field entries, 4 a new empty message, 5 a builder, 6 the default
        // instance, and any other number null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 4:
                return new FlagsMessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 3:
                return new FlagsMessage();
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            default:
                return null;
        }
    }

    public final ByteBlock getData() {
        return data;
    }

    public FlagsMessage() {
        // data starts as ByteBlock.EMPTY rather than null, while flags starts at 0.
        data = ByteBlock.EMPTY;
    }

    private static final FlagsMessage DEFAULT_INSTANCE;

    static {
        // The default instance has to exist before it is registered, and newBuilder,
        // getDefaultInstance and parseFrom all read the field set here.
        FlagsMessage flagsMessage = new FlagsMessage();
        DEFAULT_INSTANCE = flagsMessage;
        BaseMessage.registerDefault(FlagsMessage.class, flagsMessage);
    }
}
