package cymeren.model;

import app.core.w30;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DescriptionList implements Serializable {
    public static final ti.d_2 SERVICES_FIELD = new ti.d_2((byte) 15, (short) 1);
    public List<Description> services;

    /**
     * Only id 1 with type 15 is read as the list. Anything else, including id 1 with another type,
     * goes to sb.r0_2.a.
     */
    public final void read(w30 iprot) throws si.f_2 {
        iprot.t();
        while (true) {
            ti.d_2 readField = iprot.f();
            if (readField.a == 0) {
                iprot.u();
                return;
            }
            if (readField.b != (short) 1 || readField.a != (byte) 15) {
                sb.r0_2.a(iprot, readField.a);
            } else {
                ti.f_2 listHeader = iprot.k();
                // A negative count makes ArrayList throw IllegalArgumentException.
                this.services = new ArrayList<>(listHeader.b);
                for (int i = 0; i < listHeader.b; i++) {
                    // Each element starts from a new Description, so fields it lacks keep
                    // constructor defaults.
                    Description description = new Description();
                    description.read(iprot);
                    this.services.add(description);
                }
                iprot.l();
            }
            iprot.g();
        }
    }

    /**
     * The header carries services.size() with element type 12, so the list must not change during
     * write. A null element throws NullPointerException.
     */
    public final void write(w30 oprot) throws si.f_2 {
        oprot.J();
        if (this.services != null) {
            oprot.w(SERVICES_FIELD);
            oprot.C(new ti.f_2((byte) 12, this.services.size()));
            for (Description description : this.services) {
                description.write(oprot);
            }
            oprot.D();
            oprot.x();
        }
        oprot.y();
        oprot.K();
    }

    /**
     * Both lists null counts as equal. Otherwise, List.equals compares elements through
     * Description.equals.
     */
    @Override
    public final boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DescriptionList) {
            DescriptionList that2 = (DescriptionList) that;
            boolean this_present_services = this.services != null;
            boolean that_present_services = that2.services != null;
            if (!this_present_services && !that_present_services) {
                return true;
            }
            if (this_present_services && that_present_services && this.services.equals(that2.services)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        si.a builder = new si.a();
        boolean present_services = this.services != null;
        builder.c(present_services);
        if (present_services) {
            builder.b(this.services);
        }
        return builder.a;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("DescriptionList(");
        sb.append("services:");
        if (this.services == null) {
            sb.append("null");
        } else {
            sb.append(this.services);
        }
        sb.append(")");
        return sb.toString();
    }
}
