package cymeren.model;

import app.core.w30;

import java.io.Serializable;

/**
 * Holds sid, friendlyName, accessLevel, security, flags, version, minSupportedVersion and appData.
 * A primitive field cannot be null, so setFlags records which primitives were assigned. The String
 * fields use null to mean absent.
 */
public final class Description implements Serializable {
    public static final ti.d_2 SID_FIELD = new ti.d_2((byte) 11, (short) 1);
    public static final ti.d_2 FRIENDLY_NAME_FIELD = new ti.d_2((byte) 11, (short) 2);
    public static final ti.d_2 ACCESS_LEVEL_FIELD = new ti.d_2((byte) 8, (short) 3);
    public static final ti.d_2 SECURITY_FIELD = new ti.d_2((byte) 8, (short) 6);
    public static final ti.d_2 FLAGS_FIELD = new ti.d_2((byte) 8, (short) 7);
    public static final ti.d_2 VERSION_FIELD = new ti.d_2((byte) 6, (short) 4);
    public static final ti.d_2 MIN_SUPPORTED_VERSION_FIELD = new ti.d_2((byte) 6, (short) 8);
    public static final ti.d_2 APP_DATA_FIELD = new ti.d_2((byte) 11, (short) 9);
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

    public Description() {
        this.setFlags = new boolean[5];
        this.accessLevel = 0;
        this.security = 0;
        this.flags = 0;
        this.version = 0;
    }

    /**
     * Copies setFlags into a fresh array, so later flag changes on either object don't reach the
     * other. The strings are shared references, which is enough because String is immutable.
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
     * Marks accessLevel, security, flags and version as present but leaves setFlags[4] false.
     * Until it is set, minSupportedVersion is neither written nor compared.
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
     * Two absent strings match, but an absent and a present one never do. accessLevel, security,
     * flags and version are compared by value whatever setFlags says. minSupportedVersion counts
     * only when either side flags it, so two unflagged objects with different values are equal.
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

    @Override
    public final boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof Description)
            return this.isSameAs((Description) that);
        return false;
    }

    /**
     * Must mix in exactly what isSameAs compares, including minSupportedVersion only when
     * setFlags[4] is true. Otherwise equal objects could hash differently.
     */
    @Override
    public final int hashCode() {
        si.a builder = new si.a();

        boolean present_sid = sid != null;
        builder.c(present_sid);
        if (present_sid) {
            builder.b(sid);
        }

        boolean present_friendlyName = friendlyName != null;
        builder.c(present_friendlyName);
        if (present_friendlyName) {
            builder.b(friendlyName);
        }

        builder.c(true);
        builder.a(accessLevel);

        builder.c(true);
        builder.a(security);

        builder.c(true);
        builder.a(flags);

        builder.c(true);
        // The short is widened and folded in as a * 37 + value. For example, a = 10 and version 2
        // give 372.
        builder.a = builder.a * 37 + version;

        boolean present_minSupportedVersion = setFlags[4];
        builder.c(present_minSupportedVersion);
        if (present_minSupportedVersion) {
            builder.a = builder.a * 37 + minSupportedVersion;
        }

        boolean present_appData = appData != null;
        builder.c(present_appData);
        if (present_appData) {
            builder.b(appData);
        }

        return builder.a;
    }

    /**
     * Fills this object in place, so a field missing from the input keeps its current value.
     * Fields are matched by id, so input order doesn't matter.
     */
    public final void read(w30 iprot) throws si.f_2 {
        iprot.t();
        while (true) {
            ti.d_2 readField = iprot.f();
            // A field whose type byte is 0 ends the struct.
            if (readField.a == 0) {
                iprot.u();
                return;
            }
            switch (readField.b) {
                case (short) 7:
                    // An id arriving with a type other than the one its constant declares goes to
                    // sb.r0_2.a. It is not assigned, and its flag stays unset.
                    if (readField.a != (byte) 8) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.flags = iprot.i();
                    this.setFlags[2] = true;
                    break;
                case (short) 8:
                    if (readField.a != (byte) 6) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.minSupportedVersion = iprot.h();
                    this.setFlags[4] = true;
                    break;
                case (short) 9:
                    if (readField.a != (byte) 11) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.appData = iprot.s();
                    break;
                case (short) 1:
                    if (readField.a != (byte) 11) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.sid = iprot.s();
                    break;
                case (short) 2:
                    if (readField.a != (byte) 11) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.friendlyName = iprot.s();
                    break;
                case (short) 3:
                    if (readField.a != (byte) 8) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.accessLevel = iprot.i();
                    this.setFlags[0] = true;
                    break;
                case (short) 4:
                    if (readField.a != (byte) 6) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.version = iprot.h();
                    this.setFlags[3] = true;
                    break;
                case (short) 6:
                    if (readField.a != (byte) 8) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.security = iprot.i();
                    this.setFlags[1] = true;
                    break;
                default:
                    sb.r0_2.a(iprot, readField.a);
                    break;
            }
            // Runs after every field, matched or not.
            iprot.g();
        }
    }

    /**
     * accessLevel, version, security and flags are always written, flagged or not. Strings are
     * written only when non-null, and minSupportedVersion only when setFlags[4] is true. Ids go
     * out as 1, 2, 3, 4, 6, 7, 8, 9, which read accepts in any order.
     */
    public final void write(w30 oprot) throws si.f_2 {
        oprot.J();
        if (this.sid != null) {
            oprot.w(SID_FIELD);
            oprot.I(this.sid);
            oprot.x();
        }
        if (this.friendlyName != null) {
            oprot.w(FRIENDLY_NAME_FIELD);
            oprot.I(this.friendlyName);
            oprot.x();
        }
        oprot.w(ACCESS_LEVEL_FIELD);
        oprot.A(this.accessLevel);
        oprot.x();
        oprot.w(VERSION_FIELD);
        oprot.z(this.version);
        oprot.x();
        oprot.w(SECURITY_FIELD);
        oprot.A(this.security);
        oprot.x();
        oprot.w(FLAGS_FIELD);
        oprot.A(this.flags);
        oprot.x();
        if (this.setFlags[4]) {
            oprot.w(MIN_SUPPORTED_VERSION_FIELD);
            oprot.z(this.minSupportedVersion);
            oprot.x();
        }
        if (this.appData != null) {
            oprot.w(APP_DATA_FIELD);
            oprot.I(this.appData);
            oprot.x();
        }
        oprot.y();
        oprot.K();
    }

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
        // Optional members are left out entirely when absent, not printed as null like sid and
        // friendlyName.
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
