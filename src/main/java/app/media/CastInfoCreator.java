/*
 * Rebuilds a CastInfo from a parcel in the tagged-field layout read by ParcelReader. The header
 * gives the end position, and each field header is then dispatched by its id until that position
 * is reached.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class CastInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new CastInfo[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: zero, null or false.
        long timestamp = 0;
        String name = null;
        long duration = 0;
        String[] values = null;
        boolean enabled = false;
        boolean active = false;
        boolean visible = false;
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the field header hold the field id; ids 2 to 8 are known here.
            switch ((char) readInt) {
                case 2:
                    timestamp = ParcelReader.readLong(readInt, parcel);
                    break;
                case 3:
                    name = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    duration = ParcelReader.readLong(readInt, parcel);
                    break;
                case 5:
                    enabled = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 6:
                    values = ParcelReader.readStringArray(readInt, parcel);
                    break;
                case 7:
                    active = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 8:
                    visible = ParcelReader.readBoolean(readInt, parcel);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still decode.
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Constructor order differs from id order: enabled (id 5) is passed before values (id 6).
        return new CastInfo(timestamp, name, duration, enabled, values, active, visible);
    }
}
