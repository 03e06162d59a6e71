/*
 * Rebuilds a TrackList from a Parcel: id 2 is an int, id 3 a string, id 4 a list built by
 * ListBundle.CREATOR, id 5 a list built by ua.a.CREATOR and id 6 a double, all passed to the
 * constructor in id order.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TrackListCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        // Missing fields leave 0, null or 0.0; both lists stay null rather than empty when absent.
        int i = 0;
        String str = null;
        ArrayList bundleList = null;
        ArrayList itemList = null;
        double d = 0.0d;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = wa.b_2.q(readInt, parcel);
                    break;
                case 3:
                    str = wa.b_2.f(readInt, parcel);
                    break;
                case 4:
                    bundleList = wa.b_2.j(parcel, readInt, ListBundle.CREATOR);
                    break;
                case 5:
                    itemList = wa.b_2.j(parcel, readInt, ua.a.CREATOR);
                    break;
                case 6:
                    d = wa.b_2.n(readInt, parcel);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        return new TrackList(i, str, bundleList, itemList, d);
    }

    public final Object[] newArray(int i) {
        return new TrackList[i];
    }
}
