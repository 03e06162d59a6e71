package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import qb.ac_2;

public final class ColorPair extends wa.a {
    public static final Parcelable.Creator<ColorPair> CREATOR = new ColorPairCreator();
    public final ColorValue first;
    public final ColorValue second;

    public ColorPair(ColorValue first, ColorValue second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColorPair)) {
            return false;
        }
        ColorPair colorPair = (ColorPair) o;
        if (oa.a.f(this.first, colorPair.first) && oa.a.f(this.second, colorPair.second)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = ac_2.M(20293, parcel);
        ac_2.F(parcel, 2, this.first, i);
        ac_2.F(parcel, 3, this.second, i);
        ac_2.Q(header, parcel);
    }
}
