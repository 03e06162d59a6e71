/*
 * Rebuilds a MediaRequest from a Parcel: id 2 is a nested MediaInfo from the cast library, id 3 an
 * int, id 4 a boolean, ids 5 to 7 three doubles, id 8 a long array and id 9 a string, passed to
 * the constructor in that id order.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

public final class MediaRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        // thirdDouble is declared first but is still id 7 and the sixth constructor argument; only
        // the case labels fix what each local holds.
        double thirdDouble = 0.0d;
        long[] longs = null;
        String str = null;
        double firstDouble = 0.0d;
        double secondDouble = 0.0d;
        MediaInfo mediaInfo = null;
        int i = 0;
        boolean flag = false;
        // A repeated id overwrites the earlier value, and ids outside 2 to 9 reach the default
        // branch.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    mediaInfo = wa.b_2.e(parcel, readInt, MediaInfo.CREATOR);
                    break;
                case 3:
                    i = wa.b_2.q(readInt, parcel);
                    break;
                case 4:
                    flag = wa.b_2.l(readInt, parcel);
                    break;
                case 5:
                    firstDouble = wa.b_2.n(readInt, parcel);
                    break;
                case 6:
                    secondDouble = wa.b_2.n(readInt, parcel);
                    break;
                case 7:
                    thirdDouble = wa.b_2.n(readInt, parcel);
                    break;
                case 8:
                    longs = wa.b_2.d(readInt, parcel);
                    break;
                case 9:
                    str = wa.b_2.f(readInt, parcel);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        return new MediaRequest(mediaInfo, i, flag, firstDouble, secondDouble, thirdDouble, longs, str);
    }

    public final Object[] newArray(int i) {
        return new MediaRequest[i];
    }
}
