/*
 * Rebuilds a ListBundle from a Parcel: field 2 is a list built with ua.a.CREATOR, field 3 a Bundle
 * and field 4 an int, passed to the constructor in that order; other ids go to wa.b_2.u.
 */
package app.media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListBundleCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        ArrayList arrayList = null;
        Bundle bundle = null;
        // Absent fields leave the list and bundle null and the int 0, and the constructor receives
        // those values as they are.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    arrayList = wa.b_2.j(parcel, readInt, ua.a.CREATOR);
                    break;
                case 3:
                    bundle = wa.b_2.a(readInt, parcel);
                    break;
                case 4:
                    i = wa.b_2.q(readInt, parcel);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        return new ListBundle(arrayList, bundle, i);
    }

    public final Object[] newArray(int i) {
        return new ListBundle[i];
    }
}
