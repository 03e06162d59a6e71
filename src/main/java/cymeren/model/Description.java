/*
 * Holds one service description as a Thrift struct: optional sid and friendlyName strings, four
 * numbers that are always written, an optional minSupportedVersion and an optional appData string.
 * Strings show presence by being non-null, while the numbers record it in setFlags. Only slot 4,
 * for minSupportedVersion, changes what equals, hashCode, write and toString do. read fills the
 * fields and flags from a TProtocol and write emits them in field-id order. equals and hashCode
 * apply the same presence tests to the same fields, which keeps them consistent.
 */
package cymeren.model;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;

import java.io.Serializable;

public final class Description implements Serializable {
    /**
     * Field headers used by write. The byte is the Thrift wire type (11 string, 8 i32, 6 i16) and
     * the short is the id that read dispatches on; the name is left empty, and only type and id
     * matter to read here.
     */
    public static final TField SID_FIELD = new TField("", (byte) 11, (short) 1);
    public static final TField FRIENDLY_NAME_FIELD = new TField("", (byte) 11, (short) 2);
    public static final TField ACCESS_LEVEL_FIELD = new TField("", (byte) 8, (short) 3);
    public static final TField SECURITY_FIELD = new TField("", (byte) 8, (short) 6);
    public static final TField FLAGS_FIELD = new TField("", (byte) 8, (short) 7);
    public static final TField VERSION_FIELD = new TField("", (byte) 6, (short) 4);
    public static final TField MIN_SUPPORTED_VERSION_FIELD = new TField("", (byte) 6, (short) 8);
    public static final TField APP_DATA_FIELD = new TField("", (byte) 11, (short) 9);
    public int accessLevel;
    public String appData;
    public int flags;
    public short minSupportedVersion;
    // Presence of accessLevel, security, flags, version and minSupportedVersion, by index
    public boolean[] setFlags;
    public int security;
    public String sid;
    public String friendlyName;
    public short version;

    /**
     * Numbers start at zero and every presence slot is false, so minSupportedVersion stays absent.
     * appData, sid and friendlyName stay null.
     */
    public Description() {
        this.setFlags = new boolean[5];
        this.accessLevel = 0;
        this.security = 0;
        this.flags = 0;
        this.version = 0;
    }

    /**
     * Copies every field and the presence slots; strings are shared by reference. other must be
     * non-null and its setFlags no longer than five, or the copy throws.
     */
    public Description(Description other) {
        this.setFlags = new boolean[5];
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
        if (other.sid != null) {
            this.sid = other.sid;
        }
        if (other.friendlyName != null) {
            this.friendlyName = other.friendlyName;
        }
        this.accessLevel = other.accessLevel;
        this.security = other.security;
        this.flags = other.flags;
        this.version = other.version;
        this.minSupportedVersion = other.minSupportedVersion;
        if (other.appData != null) {
            this.appData = other.appData;
        }
    }

    /**
     * Marks accessLevel, security, flags and version present (slots 0 to 3) but leaves slot 4
     * false. write therefore omits minSupportedVersion until slot 4 is set, and omits appData
     * while it is null.
     */
    public Description(String sid, int accessLevel, short version) {
        this();
        this.sid = sid;
        this.friendlyName = null;
        this.accessLevel = accessLevel;
        this.setFlags[0] = true;
        this.security = 0;
        this.setFlags[1] = true;
        this.flags = 0;
        this.setFlags[2] = true;
        this.version = version;
        this.setFlags[3] = true;
    }

    /**
     * A null string equals only null, and slot 4 gates minSupportedVersion. accessLevel, security,
     * flags and version are compared by value whatever their slots say. Example: one side has slot
     * 4 true with minSupportedVersion 0 and the other has slot 4 false with the default 0; the
     * result is false although the numbers match.
     */
    public final boolean isSameAs(Description that) {
        if (that == null)
            return false;

        boolean this_present_sid = this.sid != null;
        boolean that_present_sid = that.sid != null;
        if (this_present_sid || that_present_sid) {
            if (!(this_present_sid && that_present_sid))
                return false;
            if (!this.sid.equals(that.sid))
                return false;
        }

        boolean this_present_friendlyName = this.friendlyName != null;
        boolean that_present_friendlyName = that.friendlyName != null;
        if (this_present_friendlyName || that_present_friendlyName) {
            if (!(this_present_friendlyName && that_present_friendlyName))
                return false;
            if (!this.friendlyName.equals(that.friendlyName))
                return false;
        }

        if (this.accessLevel != that.accessLevel)
            return false;

        if (this.security != that.security)
            return false;

        if (this.flags != that.flags)
            return false;

        if (this.version != that.version)
            return false;

        boolean this_present_minSupportedVersion = this.setFlags[4];
        boolean that_present_minSupportedVersion = that.setFlags[4];
        if (this_present_minSupportedVersion || that_present_minSupportedVersion) {
            if (!(this_present_minSupportedVersion && that_present_minSupportedVersion))
                return false;
            if (this.minSupportedVersion != that.minSupportedVersion)
                return false;
        }

        boolean this_present_appData = this.appData != null;
        boolean that_present_appData = that.appData != null;
        if (this_present_appData || that_present_appData) {
            if (!(this_present_appData && that_present_appData))
                return false;
            if (!this.appData.equals(that.appData))
                return false;
        }

        return true;
    }

    /**
     * Any Description goes to isSameAs; any other type, and null, gives false.
     */
    @Override
    public final boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof Description)
            return this.isSameAs((Description) that);
        return false;
    }

    /**
     * Mirrors isSameAs so that equal objects hash alike. Each optional field adds its presence
     * bit, then its value only if present. The four numbers compared unconditionally each add a
     * constant true before their value.
     */
    @Override
    public final int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_sid = sid != null;
        builder.append(present_sid);
        if (present_sid) {
            builder.append(sid);
        }

        boolean present_friendlyName = friendlyName != null;
        builder.append(present_friendlyName);
        if (present_friendlyName) {
            builder.append(friendlyName);
        }

        builder.append(true);
        builder.append(accessLevel);

        builder.append(true);
        builder.append(security);

        builder.append(true);
        builder.append(flags);

        builder.append(true);
        builder.append(version);

        boolean present_minSupportedVersion = setFlags[4];
        builder.append(present_minSupportedVersion);
        if (present_minSupportedVersion) {
            builder.append(minSupportedVersion);
        }

        boolean present_appData = appData != null;
        builder.append(present_appData);
        if (present_appData) {
            builder.append(appData);
        }

        return builder.toHashCode();
    }

    /**
     * Fields may arrive in any order and are dispatched by id. Each numeric field also sets its
     * presence slot (id 3 to slot 0, 6 to 1, 7 to 2, 4 to 3, 8 to 4). A known id with an
     * unexpected type is skipped, and fields absent from the stream keep whatever value the object
     * already held.
     */
    public final void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField readField = iprot.readFieldBegin();
            if (readField.type == 0) {
                iprot.readStructEnd();
                return;
            }
            switch (readField.id) {
                case (short) 7:
                    if (readField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.flags = iprot.readI32();
                    this.setFlags[2] = true;
                    break;
                case (short) 8:
                    if (readField.type != (byte) 6) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.minSupportedVersion = iprot.readI16();
                    this.setFlags[4] = true;
                    break;
                case (short) 9:
                    if (readField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.appData = iprot.readString();
                    break;
                case (short) 1:
                    if (readField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.sid = iprot.readString();
                    break;
                case (short) 2:
                    if (readField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.friendlyName = iprot.readString();
                    break;
                case (short) 3:
                    if (readField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.accessLevel = iprot.readI32();
                    this.setFlags[0] = true;
                    break;
                case (short) 4:
                    if (readField.type != (byte) 6) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.version = iprot.readI16();
                    this.setFlags[3] = true;
                    break;
                case (short) 6:
                    if (readField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.security = iprot.readI32();
                    this.setFlags[1] = true;
                    break;
                default:
                    TProtocolUtil.skip(iprot, readField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Writes sid and friendlyName only when non-null and the four numbers always, whatever
     * setFlags says. minSupportedVersion is written only when slot 4 is set, and appData only when
     * non-null. It ends with the stop field that read's loop waits for.
     */
    public final void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct());
        if (this.sid != null) {
            oprot.writeFieldBegin(SID_FIELD);
            oprot.writeString(this.sid);
            oprot.writeFieldEnd();
        }
        if (this.friendlyName != null) {
            oprot.writeFieldBegin(FRIENDLY_NAME_FIELD);
            oprot.writeString(this.friendlyName);
            oprot.writeFieldEnd();
        }
        // Fields go out in id order 3, 4, 6, 7. read accepts any order, so this only fixes the
        // byte layout.
        oprot.writeFieldBegin(ACCESS_LEVEL_FIELD);
        oprot.writeI32(this.accessLevel);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(VERSION_FIELD);
        oprot.writeI16(this.version);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SECURITY_FIELD);
        oprot.writeI32(this.security);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FLAGS_FIELD);
        oprot.writeI32(this.flags);
        oprot.writeFieldEnd();
        if (this.setFlags[4]) {
            oprot.writeFieldBegin(MIN_SUPPORTED_VERSION_FIELD);
            oprot.writeI16(this.minSupportedVersion);
            oprot.writeFieldEnd();
        }
        if (this.appData != null) {
            oprot.writeFieldBegin(APP_DATA_FIELD);
            oprot.writeString(this.appData);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * The first six fields always print; minSupportedVersion and appData appear only when present.
     * Example: new Description("s", 1, (short) 2) gives Description(sid:s, friendlyName:null,
     * accessLevel:1, security:0, flags:0, version:2).
     */
    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("Description(");
        sb.append("sid:");
        if (this.sid == null) {
            sb.append("null");
        } else {
            sb.append(this.sid);
        }
        sb.append(", ");
        sb.append("friendlyName:");
        if (this.friendlyName == null) {
            sb.append("null");
        } else {
            sb.append(this.friendlyName);
        }
        sb.append(", ");
        sb.append("accessLevel:");
        sb.append(this.accessLevel);
        sb.append(", ");
        sb.append("security:");
        sb.append(this.security);
        sb.append(", ");
        sb.append("flags:");
        sb.append(this.flags);
        sb.append(", ");
        sb.append("version:");
        sb.append(this.version);
        if (this.setFlags[4]) {
            sb.append(", ");
            sb.append("minSupportedVersion:");
            sb.append(this.minSupportedVersion);
        }
        if (this.appData != null) {
            sb.append(", ");
            sb.append("appData:");
            if (this.appData == null) {
                sb.append("null");
            } else {
                sb.append(this.appData);
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
