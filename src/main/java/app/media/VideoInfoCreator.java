/*
 * Rebuilds a VideoInfo from a safe-parcel encoded Parcel by walking field headers up to the
 * object's end position and picking out three int fields; newArray supplies typed arrays for
 * Parcelable use.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VideoInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the object header and returns the absolute position where
        // this object's data ends; fields absent from the parcel keep their 0 defaults.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int width = 0;
        int height = 0;
        int rotation = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id; ids 2,
            // 3 and 4 map to width, height and rotation, and any other id is skipped by its
            // encoded length.
            switch ((char) readInt) {
                case 2:
                    width = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    height = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    rotation = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VideoInfo(width, height, rotation);
    }

    public final Object[] newArray(int i) {
        return new VideoInfo[i];
    }
}
