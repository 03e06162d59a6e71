/*
 * Holds a UUID, an optional name, a MIME type and byte data, and moves them through an Android
 * Parcel. writeToParcel writes the UUID as two longs, then name, type and bytes, and the Parcel
 * constructor reads them back in that same order, so the two must change together. Equality
 * compares all four fields by content, and hashCode caches its result.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

import com.google.android.exoplayer2.util.Util;

public final class UuidPayload implements Parcelable {
    public final UUID uuid;
    public final String name;
    public final String mimeType;
    public final byte[] data;

    /**
     * Zero means not yet computed; a hash that really equals zero is recomputed on each call.
     */
    public int cachedHash;

    @Override
    public final int hashCode() {
        int hash = cachedHash;
        if (hash == 0) {
            // Fields are combined in the order uuid, name, mimeType, data with factor 31, and a
            // null name adds 0.
            int h = uuid.hashCode() * 31;
            String n = name;
            int nh = (h + (n == null ? 0 : n.hashCode())) * 31;
            hash = (nh + mimeType.hashCode()) * 31 + Arrays.hashCode(data);
            cachedHash = hash;
        }
        return hash;
    }

    public UuidPayload(UUID uuid, String mimeType, byte[] data) {
        // A null uuid throws NullPointerException; payloads built here always have a null name.
        uuid.getClass();
        this.uuid = uuid;
        this.name = null;
        this.mimeType = mimeType;
        this.data = data;
    }

    public UuidPayload(Parcel in) {
        // The most significant bits are read first, matching writeToParcel.
        this.uuid = new UUID(in.readLong(), in.readLong());
        this.name = in.readString();
        String mimeType = in.readString();
        int i = Util.SDK_INT;
        this.mimeType = mimeType;
        this.data = in.createByteArray();
    }

    public static final Parcelable.Creator<UuidPayload> CREATOR = new UuidPayloadCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a UuidPayload, null included, is unequal.
        if (!(o instanceof UuidPayload)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        UuidPayload other = (UuidPayload) o;
        // Arrays are compared element by element, so distinct arrays with the same bytes count as
        // equal, consistent with Arrays.hashCode in hashCode.
        return Util.areEqual(name, other.name)
                && Util.areEqual(mimeType, other.mimeType)
                && Util.areEqual(uuid, other.uuid)
                && Arrays.equals(data, other.data);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uuid.getMostSignificantBits());
        dest.writeLong(uuid.getLeastSignificantBits());
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeByteArray(data);
    }
}
