/*
 * Rebuilds an IntTriple from a parcel laid out as a header followed by tagged fields, reading
 * until the end position the header returns. Field ids 2, 3 and 4 fill the first, second and third
 * ints, and any other field is skipped.
 */
package cast.ui;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class IntTripleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        // Fields missing from the parcel stay 0; for example, a parcel holding only field 3 yields
        // (0, value, 0).
        int first = 0;
        int second = 0;
        int third = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header int form the field id, but the whole int is still
            // passed to the readers.
            char fieldId = (char) readInt;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        ParcelReader.skipField(readInt, parcel);
                    } else {
                        third = ParcelReader.readInt(readInt, parcel);
                    }
                } else {
                    second = ParcelReader.readInt(readInt, parcel);
                }
            } else {
                first = ParcelReader.readInt(readInt, parcel);
            }
        }
        // Checks the read position against end once the loop stops.
        ParcelReader.checkEnd(end, parcel);
        return new IntTriple(first, second, third);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new IntTriple[i];
    }
}
