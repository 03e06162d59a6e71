package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import qb.ac_2;

public final class ColorValue extends wa.a {
    public static final Parcelable.Creator<ColorValue> CREATOR = new ColorValueCreator();
    public final float blue;
    public final float green;
    public final float red;

    public ColorValue(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColorValue)) {
            return false;
        }
        ColorValue colorValue = (ColorValue) o;
        if (this.red == colorValue.red && this.green == colorValue.green && this.blue == colorValue.blue) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.red), Float.valueOf(this.green), Float.valueOf(this.blue)});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = ac_2.M(20293, parcel);
        ac_2.y(parcel, 2, this.red);
        ac_2.y(parcel, 3, this.green);
        ac_2.y(parcel, 4, this.blue);
        ac_2.Q(header, parcel);
    }
}
