/*
 * Rebuilds a ClipInfo from a SafeParcelable-format Parcel: it reads the object header, then walks
 * tagged fields up to the header's end, storing three longs and two strings by field id, and
 * passes them to the constructor in id order 2 to 6.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClipInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the absolute end position of this object, so the loop stops
        // there even if more data follows in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String secondString = null;
        long firstLong = 0;
        long secondLong = 0;
        String firstString = null;
        long thirdLong = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the field header, which hold the field
            // id; a header of 0x00080003 selects case 3.
            switch ((char) readInt) {
                case 2:
                    firstLong = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 3:
                    secondLong = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    thirdLong = SafeParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClipInfo(firstLong, secondLong, firstString, secondString, thirdLong);
    }

    public final Object[] newArray(int i) {
        return new ClipInfo[i];
    }
}
