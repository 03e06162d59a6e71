/*
 * Holds descriptive details of a device: six optional strings and a capabilities Dictionary, with
 * Thrift field descriptors for wire ids 1 to 7. The copy constructor, isEqualTo, hashCode and
 * toString all walk the members in the same id order and treat a null member as absent rather than
 * as a value. equals delegates to isEqualTo. hashCode mixes a presence flag with each value, which
 * keeps it in step with equality for the string members.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;
import org.apache.commons.lang.builder.HashCodeBuilder;

import java.io.Serializable;

public final class ExtendedInfo implements Serializable {
    /**
     * Descriptors pairing each member with its wire type and field id; ids 1 to 6 are strings and
     * id 7 is the capabilities struct.
     */
    public static final TField deviceClassMajorField = new TField("", (byte) 11, (short) 1);
    public static final TField deviceClassMinorField = new TField("", (byte) 11, (short) 2);
    public static final TField manufacturerField = new TField("", (byte) 11, (short) 3);
    public static final TField modelField = new TField("", (byte) 11, (short) 4);
    public static final TField osMajorField = new TField("", (byte) 11, (short) 5);
    public static final TField osMinorField = new TField("", (byte) 11, (short) 6);
    public static final TField capabilitiesField = new TField("", (byte) 12, (short) 7);

    // elements
    public String deviceClassMajor;    // 1
    public String deviceClassMinor;    // 2
    public String manufacturer;        // 3
    public String model;               // 4
    public String osMajor;             // 5
    public String osMinor;             // 6
    /**
     * The only non-string member. It is compared with equalsDictionary and copied through the
     * Dictionary copy constructor rather than shared.
     */
    public Dictionary capabilities;    // 7

    public ExtendedInfo() {
    }

    /**
     * Strings are shared by reference, which immutability makes harmless, while capabilities gets
     * a new Dictionary built from the source. Null members stay null, and a null argument throws
     * NullPointerException.
     */
    public ExtendedInfo(final ExtendedInfo that) {
        if (that.deviceClassMajor != null) {
            this.deviceClassMajor = that.deviceClassMajor;
        }
        if (that.deviceClassMinor != null) {
            this.deviceClassMinor = that.deviceClassMinor;
        }
        if (that.manufacturer != null) {
            this.manufacturer = that.manufacturer;
        }
        if (that.model != null) {
            this.model = that.model;
        }
        if (that.osMajor != null) {
            this.osMajor = that.osMajor;
        }
        if (that.osMinor != null) {
            this.osMinor = that.osMinor;
        }
        if (that.capabilities != null) {
            this.capabilities = new Dictionary(that.capabilities);
        }
    }

    /**
     * Compares members in id order and returns false at the first difference. Both null counts as
     * a match and one null as a mismatch. Two present strings go through String.equals, and two
     * present capabilities through equalsDictionary. For example, manufacturer "x" against a null
     * manufacturer fails at the third block even if every other member matches.
     */
    public final boolean isEqualTo(final ExtendedInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_deviceClassMajor = this.deviceClassMajor != null;
        boolean that_present_deviceClassMajor = that.deviceClassMajor != null;
        if (this_present_deviceClassMajor || that_present_deviceClassMajor) {
            if (this_present_deviceClassMajor && that_present_deviceClassMajor) {
                if (!(this.deviceClassMajor.equals(that.deviceClassMajor))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_deviceClassMinor = this.deviceClassMinor != null;
        boolean that_present_deviceClassMinor = that.deviceClassMinor != null;
        if (this_present_deviceClassMinor || that_present_deviceClassMinor) {
            if (this_present_deviceClassMinor && that_present_deviceClassMinor) {
                if (!(this.deviceClassMinor.equals(that.deviceClassMinor))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_manufacturer = this.manufacturer != null;
        boolean that_present_manufacturer = that.manufacturer != null;
        if (this_present_manufacturer || that_present_manufacturer) {
            if (this_present_manufacturer && that_present_manufacturer) {
                if (!(this.manufacturer.equals(that.manufacturer))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_model = this.model != null;
        boolean that_present_model = that.model != null;
        if (this_present_model || that_present_model) {
            if (this_present_model && that_present_model) {
                if (!(this.model.equals(that.model))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_osMajor = this.osMajor != null;
        boolean that_present_osMajor = that.osMajor != null;
        if (this_present_osMajor || that_present_osMajor) {
            if (this_present_osMajor && that_present_osMajor) {
                if (!(this.osMajor.equals(that.osMajor))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_osMinor = this.osMinor != null;
        boolean that_present_osMinor = that.osMinor != null;
        if (this_present_osMinor || that_present_osMinor) {
            if (this_present_osMinor && that_present_osMinor) {
                if (!(this.osMinor.equals(that.osMinor))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        boolean this_present_capabilities = this.capabilities != null;
        boolean that_present_capabilities = that.capabilities != null;
        if (this_present_capabilities || that_present_capabilities) {
            if (this_present_capabilities && that_present_capabilities) {
                if (!(this.capabilities.equalsDictionary(that.capabilities))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Null and other types are rejected before the cast, so only ExtendedInfo instances reach
     * isEqualTo.
     */
    @Override
    public final boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ExtendedInfo) {
            return this.isEqualTo((ExtendedInfo) that);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each member contributes a boolean presence flag and then, if present, its value, which
        // keeps a null osMajor distinct from one holding a value. capabilities enters through its
        // own hashCode.
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean this_present_deviceClassMajor = this.deviceClassMajor != null;
        builder.append(this_present_deviceClassMajor);
        if (this_present_deviceClassMajor) {
            builder.append(this.deviceClassMajor);
        }

        boolean this_present_deviceClassMinor = this.deviceClassMinor != null;
        builder.append(this_present_deviceClassMinor);
        if (this_present_deviceClassMinor) {
            builder.append(this.deviceClassMinor);
        }

        boolean this_present_manufacturer = this.manufacturer != null;
        builder.append(this_present_manufacturer);
        if (this_present_manufacturer) {
            builder.append(this.manufacturer);
        }

        boolean this_present_model = this.model != null;
        builder.append(this_present_model);
        if (this_present_model) {
            builder.append(this.model);
        }

        boolean this_present_osMajor = this.osMajor != null;
        builder.append(this_present_osMajor);
        if (this_present_osMajor) {
            builder.append(this.osMajor);
        }

        boolean this_present_osMinor = this.osMinor != null;
        builder.append(this_present_osMinor);
        if (this_present_osMinor) {
            builder.append(this.osMinor);
        }

        boolean this_present_capabilities = this.capabilities != null;
        builder.append(this_present_capabilities);
        if (this_present_capabilities) {
            builder.append(this.capabilities);
        }

        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        // The six strings are always printed, with null when unset; osMajor and osMinor are
        // labelled OSMajor and OSMinor. capabilities appears only when set. For example, an empty
        // object prints ExtendedInfo(deviceClassMajor:null, deviceClassMinor:null,
        // manufacturer:null, model:null, OSMajor:null, OSMinor:null).
        StringBuffer stringBuffer = new StringBuffer("ExtendedInfo");
        stringBuffer.append("(");

        stringBuffer.append("deviceClassMajor:");
        if (this.deviceClassMajor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.deviceClassMajor);
        }

        stringBuffer.append(", ");

        stringBuffer.append("deviceClassMinor:");
        if (this.deviceClassMinor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.deviceClassMinor);
        }

        stringBuffer.append(", ");

        stringBuffer.append("manufacturer:");
        if (this.manufacturer == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.manufacturer);
        }

        stringBuffer.append(", ");

        stringBuffer.append("model:");
        if (this.model == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.model);
        }

        stringBuffer.append(", ");

        stringBuffer.append("OSMajor:");
        if (this.osMajor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.osMajor);
        }

        stringBuffer.append(", ");

        stringBuffer.append("OSMinor:");
        if (this.osMinor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.osMinor);
        }

        // Skipping the whole block when capabilities is null also drops its leading separator, so
        // the output still ends with OSMinor followed by the closing parenthesis.
        if (this.capabilities != null) {

            stringBuffer.append(", ");

            stringBuffer.append("capabilities:");
            if (this.capabilities == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.capabilities);
            }

        }

        stringBuffer.append(")");
        return stringBuffer.toString();
    }

}
