package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ColorValueCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        float red = 0.0f;
        float green = 0.0f;
        float blue = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    red = wa.b_2.o(readInt, parcel);
                    break;
                case 3:
                    green = wa.b_2.o(readInt, parcel);
                    break;
                case 4:
                    blue = wa.b_2.o(readInt, parcel);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        return new ColorValue(red, green, blue);
    }

    public final Object[] newArray(int i) {
        return new ColorValue[i];
    }
}
