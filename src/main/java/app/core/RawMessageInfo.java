/*
 * Holds a message schema, an info string and an object array, and decodes an integer of flags from
 * the start of the info string, which the format queries then test bit by bit.
 */
package app.core;

public final class RawMessageInfo implements MessageLayout {
    public final MessageShape schema;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(MessageBase schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        int i = 1;
        // An empty info string makes charAt throw, so at least one char is required.
        char c = info.charAt(0);
        if (c < 55296) {
            flags = c;
            return;
        }

        // Chars from 0xD800 up carry 13 bits each; the first char below 0xD800 ends the value.
        int shift = 13;
        int value = c & 8191;
        while (true) {
            char c2 = info.charAt(i);
            i++;
            if (c2 < 55296) {
                value |= c2 << shift;
                break;
            }

            value |= (c2 & 8191) << shift;
            shift += 13;
        }

        flags = value;
    }

    @Override
    public final MessageShape getDefaultMessage() {
        return schema;
    }

    @Override
    public final boolean usesAlternateFormat() {
        return (flags & 2) == 2;
    }

    @Override
    public final int getEncodingKind() {
        int i = flags;
        // Bit 1 wins over bit 4: flags 5 gives 1, flags 4 gives 3 and flags 0 gives 2.
        if ((i & 1) != 0) {
            return 1;
        }

        return (i & 4) == 4 ? 3 : 2;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    public final String getInfo() {
        return this.info;
    }
}
