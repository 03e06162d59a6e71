/*
 * Reads a ColorPair back from a Parcel: fields 2 and 3 are each unpacked as a nested ColorValue
 * through ColorValue.CREATOR, any other id is skipped, and the read must end exactly at the
 * object's end before the pair is built.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ColorPairCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ColorValue first = null;
        ColorValue second = null;
        // A field absent from the parcel leaves its slot null, matching what ColorPair writes for
        // a null color.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    first = SafeParcelReader.createParcelable(parcel, readInt, ColorValue.CREATOR);
                    break;
                case 3:
                    second = SafeParcelReader.createParcelable(parcel, readInt, ColorValue.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ColorPair(first, second);
    }

    public final Object[] newArray(int i) {
        return new ColorPair[i];
    }
}
