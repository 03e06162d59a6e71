/*
 * Typed Thrift enum of access levels. Each constant wraps an int code, and fromString maps an
 * exact upper-case name to the shared constant.
 */
package cymeren.model;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public final class AccessLevel implements TEnum, Serializable {
    /**
     * The codes after ALL are distinct powers of two (1, 2, 4 up to 128), so ALL is the only
     * constant with a zero code.
     */
    public static final AccessLevel ALL = new AccessLevel(0);
    public static final AccessLevel HIDDEN = new AccessLevel(1);
    public static final AccessLevel LOCAL = new AccessLevel(2);
    public static final AccessLevel PROTECTED = new AccessLevel(4);
    public static final AccessLevel GUEST = new AccessLevel(8);
    public static final AccessLevel FAMILY = new AccessLevel(16);
    public static final AccessLevel ACCOUNT = new AccessLevel(32);
    public static final AccessLevel AMAZON = new AccessLevel(64);
    public static final AccessLevel APPLICATION = new AccessLevel(128);
    /**
     * This is the code that getValue returns. equals is not overridden, so two instances with the
     * same value are equal only by identity or by comparing this field.
     */
    public final int value;

    public AccessLevel(int value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, so "local" or a null argument falls through to null,
     * which callers must handle.
     */
    public static AccessLevel fromString(String value) {
        if ("ALL".equals(value)) {
            return ALL;
        }
        if ("HIDDEN".equals(value)) {
            return HIDDEN;
        }
        if ("LOCAL".equals(value)) {
            return LOCAL;
        }
        if ("PROTECTED".equals(value)) {
            return PROTECTED;
        }
        if ("GUEST".equals(value)) {
            return GUEST;
        }
        if ("FAMILY".equals(value)) {
            return FAMILY;
        }
        if ("ACCOUNT".equals(value)) {
            return ACCOUNT;
        }
        if ("AMAZON".equals(value)) {
            return AMAZON;
        }
        if ("APPLICATION".equals(value)) {
            return APPLICATION;
        }
        return null;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
