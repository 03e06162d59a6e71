/*
 * Rebuilds a ColorValue from a Parcel by reading fields 2, 3 and 4 as red, green and blue; ids it
 * does not know are skipped by their length rather than misread.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ColorValueCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A component missing from the parcel stays 0.0f, so a parcel holding only field 2 with
        // 1.0 yields ColorValue(1.0, 0.0, 0.0).
        float red = 0.0f;
        float green = 0.0f;
        float blue = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    red = SafeParcelReader.readFloat(parcel, readInt);
                    break;
                case 3:
                    green = SafeParcelReader.readFloat(parcel, readInt);
                    break;
                case 4:
                    blue = SafeParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Because the loop exits once the position reaches end, this throws only when a field
        // length carried the position past end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ColorValue(red, green, blue);
    }

    public final Object[] newArray(int i) {
        return new ColorValue[i];
    }
}
