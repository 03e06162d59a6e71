/*
 * Rebuilds a TextPair from a SafeParcelable-format Parcel, reading two strings from field ids 1
 * and 2 and skipping any other id.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TextPairCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                // Ids here start at 1, so the first string is field 1, not 2 as in ColorValue or
                // ColorPair.
                case 1:
                    first = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Either string stays null if its field is absent.
        return new TextPair(first, second);
    }

    public final Object[] newArray(int i) {
        return new TextPair[i];
    }
}
