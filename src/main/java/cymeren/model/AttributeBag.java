package cymeren.model;

import app.core.w30;

import java.io.Serializable;
import java.util.HashMap;

public final class AttributeBag implements Serializable {
    public DeviceCallback extra;
    public HashMap properties;

    /**
     * Reads in place, so a field absent from the input keeps its current value. Field 1 replaces
     * properties with a new HashMap.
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
                case (short) 1:
                    if (readField.a != (byte) 13) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    ti.g_2 map = iprot.m();
                    // Capacity is twice the entry count. A negative count makes the HashMap
                    // constructor throw IllegalArgumentException.
                    this.properties = new HashMap((map.c * 2));
                    for (int i = 0; i < map.c; i++) {
                        // If a key repeats, the last value wins.
                        String val = iprot.s();
                        this.properties.put(val, iprot.s());
                    }
                    iprot.n();
                    break;
                case (short) 2:
                    if (readField.a != (byte) 12) {
                        sb.r0_2.a(iprot, readField.a);
                        break;
                    }
                    this.extra = new DeviceCallback();
                    this.extra.read(iprot);
                    break;
                default:
                    sb.r0_2.a(iprot, readField.a);
                    break;
            }
            iprot.g();
        }
    }
}
