package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClipInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        String secondString = null;
        long firstLong = 0;
        long secondLong = 0;
        String firstString = null;
        long thirdLong = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    firstLong = wa.b_2.r(readInt, parcel);
                    break;
                case 3:
                    secondLong = wa.b_2.r(readInt, parcel);
                    break;
                case 4:
                    firstString = wa.b_2.f(readInt, parcel);
                    break;
                case 5:
                    secondString = wa.b_2.f(readInt, parcel);
                    break;
                case 6:
                    thirdLong = wa.b_2.r(readInt, parcel);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        return new ClipInfo(firstLong, secondLong, firstString, secondString, thirdLong);
    }

    public final Object[] newArray(int i) {
        return new ClipInfo[i];
    }
}
