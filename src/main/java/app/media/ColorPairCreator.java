package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ColorPairCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        ColorValue first = null;
        ColorValue second = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    first = wa.b_2.e(parcel, readInt, ColorValue.CREATOR);
                    break;
                case 3:
                    second = wa.b_2.e(parcel, readInt, ColorValue.CREATOR);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        return new ColorPair(first, second);
    }

    public final Object[] newArray(int i) {
        return new ColorPair[i];
    }
}
