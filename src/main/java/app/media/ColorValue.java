/*
 * Holds a red, green and blue float triple as a SafeParcelable, written as fields 2, 3 and 4 in
 * that order and rebuilt by ColorValueCreator; equality and hashing both use all three components.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;


public final class ColorValue extends AbstractSafeParcelable {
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
        // Equal only when each of the three components matches under the float == operator.
        if (this.red == colorValue.red && this.green == colorValue.green && this.blue == colorValue.blue) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Arrays.hashCode folds the boxed components as 31*(31*(31+h(red))+h(green))+h(blue),
        // where h is Float.hashCode, so swapping two components changes the result.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.red), Float.valueOf(this.green), Float.valueOf(this.blue)});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeFloat(parcel, 2, this.red);
        SafeParcelWriter.writeFloat(parcel, 3, this.green);
        SafeParcelWriter.writeFloat(parcel, 4, this.blue);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
