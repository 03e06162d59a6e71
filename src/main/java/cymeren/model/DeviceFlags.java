/*
 * Defines single-bit device flags as Thrift enum values, each exposing its int through getValue.
 */
package cymeren.model;

import org.apache.thrift.TEnum;

import java.io.Serializable;

/**
 * Bit flags describing a device.
 */
public final class DeviceFlags implements TEnum, Serializable {

    /**
     * Each named constant sets one distinct bit, 0x1 through 0x10. The public constructor accepts
     * any int, so callers can build combined masks such as 0x3 for FLAG_ONE plus FLAG_TWO.
     */
    public static final DeviceFlags NO_FLAGS                     = new DeviceFlags(0x0);
    public static final DeviceFlags FLAG_ONE                     = new DeviceFlags(0x1);
    public static final DeviceFlags FLAG_TWO                     = new DeviceFlags(0x2);
    public static final DeviceFlags FLAG_FOUR                    = new DeviceFlags(0x4);
    public static final DeviceFlags FLAG_EIGHT                   = new DeviceFlags(0x8);
    public static final DeviceFlags FLAG_SIXTEEN                 = new DeviceFlags(0x10);

    public final int value;

    public DeviceFlags(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
