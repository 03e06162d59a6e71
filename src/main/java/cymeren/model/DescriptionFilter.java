package cymeren.model;

import app.core.w30;

import java.io.Serializable;

/**
 * unavailableSet[0] marks unavailable as assigned, because a boolean has no null. sid and device
 * use null for absent.
 */
public class DescriptionFilter implements Serializable {
    public static final ti.d_2 SID_FIELD = new ti.d_2((byte) 11, (short) 1);
    public static final ti.d_2 DEVICE_FIELD = new ti.d_2((byte) 12, (short) 2);
    public static final ti.d_2 UNAVAILABLE_FIELD = new ti.d_2((byte) 2, (short) 3);
    public DeviceInfo device;
    public String sid;
    public boolean[] unavailableSet = new boolean[1];
    public boolean unavailable;

    /**
     * Leaves unavailableSet[0] false, so unavailable is neither written nor compared.
     */
    public DescriptionFilter(DeviceInfo aDevice, String aSid) {
        this();
        this.sid = aSid;
        this.device = aDevice;
    }

    public DescriptionFilter() {
    }

    /**
     * unavailable counts only when either side has it flagged. device is compared with isEqualTo,
     * not equals.
     */
    @Override
    public final boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (!(that instanceof DescriptionFilter)) {
            return false;
        }
        DescriptionFilter other = (DescriptionFilter) that;

        boolean this_present_sid = this.sid != null;
        boolean that_present_sid = other.sid != null;
        if (this_present_sid || that_present_sid) {
            if (this_present_sid == false || that_present_sid == false)
                return false;
            if (!this.sid.equals(other.sid))
                return false;
        }

        boolean this_present_device = this.device != null;
        boolean that_present_device = other.device != null;
        if (this_present_device || that_present_device) {
            if (this_present_device == false || that_present_device == false)
                return false;
            if (!this.device.isEqualTo(other.device))
                return false;
        }

        boolean this_unavailable = this.unavailableSet[0];
        boolean that_unavailable = other.unavailableSet[0];
        if (this_unavailable || that_unavailable) {
            if (!(this_unavailable && that_unavailable))
                return false;
            if (this.unavailable != other.unavailable)
                return false;
        }

        return true;
    }

    /**
     * Follows the same presence rules as equals, mixing in unavailable only when flagged.
     */
    @Override
    public final int hashCode() {
        si.a builder = new si.a();

        boolean present_sid = sid != null;
        builder.c(present_sid);
        if (present_sid) {
            builder.b(sid);
        }

        boolean present_device = device != null;
        builder.c(present_device);
        if (present_device) {
            builder.b(device);
        }

        boolean present_unavailable = unavailableSet[0];
        builder.c(present_unavailable);
        if (present_unavailable) {
            builder.c(unavailable);
        }

        return builder.a;
    }

    /**
     * Fills in place, so fields absent from the input keep their values. Each field 2 builds a new
     * DeviceInfo.
     */
    public final void read(w30 iprot) throws si.f_2 {
        iprot.t();
        while (true) {
            ti.d_2 readField = iprot.f();
            if (readField.a == 0) {
                iprot.u();
                return;
            }
            switch (readField.b) {
                case 1:
                    if (readField.a == (byte) 11) {
                        this.sid = iprot.s();
                        break;
                    }
                    sb.r0_2.a(iprot, readField.a);
                    break;
                case 2:
                    if (readField.a == (byte) 12) {
                        this.device = new DeviceInfo();
                        this.device.read(iprot);
                        break;
                    }
                    sb.r0_2.a(iprot, readField.a);
                    break;
                case 3:
                    if (readField.a == (byte) 2) {
                        this.unavailable = iprot.c();
                        this.unavailableSet[0] = true;
                        break;
                    }
                    sb.r0_2.a(iprot, readField.a);
                    break;
                default:
                    sb.r0_2.a(iprot, readField.a);
                    break;
            }
            iprot.g();
        }
    }

    public final void write(w30 oprot) throws si.f_2 {
        oprot.J();

        if (sid != null) {
            oprot.w(SID_FIELD);
            oprot.I(sid);
            oprot.x();
        }

        if (device != null) {
            oprot.w(DEVICE_FIELD);
            this.device.write(oprot);
            oprot.x();
        }

        // Written only when flagged, so an unassigned false is omitted rather than sent.
        if (unavailableSet[0]) {
            oprot.w(UNAVAILABLE_FIELD);
            oprot.v(unavailable);
            oprot.x();
        }
        oprot.y();
        oprot.K();
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("DescriptionFilter(");

        sb.append("sid:");
        if (this.sid == null) {
            sb.append("null");
        } else {
            sb.append(this.sid);
        }
        sb.append(", ");

        sb.append("device:");
        if (this.device == null) {
            sb.append("null");
        } else {
            sb.append(this.device);
        }
        if (unavailableSet[0]) {
            sb.append(", ");
            sb.append("unavailable:");
            sb.append(this.unavailable);
        }
        sb.append(")");
        return sb.toString();
    }

}
