/*
 * Rebuilds a MediaMetadata from a Parcel by reading up to twelve tagged fields with ids 2 to 13,
 * nine strings, two longs and one nested MediaExtras, then calling the constructor with them in id
 * order. Reading stops at the bound end, and wa.b_2.k is called with that bound before the object
 * is built.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaMetadataCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        // Locals are numbered by type in the order their ids appear, so firstLong is id 4 and
        // secondLong is id 11, not neighbouring fields.
        long firstLong = 0;
        long secondLong = 0;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        String fourthString = null;
        String fifthString = null;
        String sixthString = null;
        String seventhString = null;
        String eighthString = null;
        String ninthString = null;
        MediaExtras mediaExtras = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the field header pick the case: a header whose low half is
            // 13 selects the MediaExtras branch whatever its upper bits hold.
            switch ((char) readInt) {
                case 2:
                    firstString = wa.b_2.f(readInt, parcel);
                    break;
                case 3:
                    secondString = wa.b_2.f(readInt, parcel);
                    break;
                case 4:
                    firstLong = wa.b_2.r(readInt, parcel);
                    break;
                case 5:
                    thirdString = wa.b_2.f(readInt, parcel);
                    break;
                case 6:
                    fourthString = wa.b_2.f(readInt, parcel);
                    break;
                case 7:
                    fifthString = wa.b_2.f(readInt, parcel);
                    break;
                case 8:
                    sixthString = wa.b_2.f(readInt, parcel);
                    break;
                case 9:
                    seventhString = wa.b_2.f(readInt, parcel);
                    break;
                case 10:
                    eighthString = wa.b_2.f(readInt, parcel);
                    break;
                case 11:
                    secondLong = wa.b_2.r(readInt, parcel);
                    break;
                case 12:
                    ninthString = wa.b_2.f(readInt, parcel);
                    break;
                case 13:
                    mediaExtras = wa.b_2.e(parcel, readInt, MediaExtras.CREATOR);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        // Arguments follow id order 2 through 13; firstLong sits third because it is id 4, between
        // the id 3 and id 5 strings.
        return new MediaMetadata(firstString, secondString, firstLong, thirdString, fourthString, fifthString, sixthString, seventhString, eighthString, secondLong, ninthString, mediaExtras);
    }

    public final Object[] newArray(int i) {
        return new MediaMetadata[i];
    }
}
