package androidx.leanback.widget;

import org.apache.thrift.TEnum;

/**
 * Flag tests on the int bit sets of the remote-device model.
 */
public final class t_2 {
    private t_2() {
    }

    public static boolean i(int bits, TEnum flag) {
        int value = flag.getValue();
        return value == 0 ? bits == 0 : (bits & value) == value;
    }

    /** The bit set of the flags: their values or-ed together. */
    public static int x(TEnum[] flags) {
        int bits = 0;
        for (TEnum flag : flags) {
            bits |= flag.getValue();
        }
        return bits;
    }
}
