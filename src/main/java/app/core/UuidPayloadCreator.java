/*
 * Parcelable creator for UuidPayload. It rebuilds one payload from a Parcel and makes empty arrays
 * of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class UuidPayloadCreator implements Parcelable.Creator<UuidPayload> {
    @Override
    public UuidPayload createFromParcel(Parcel parcel) {
        return new UuidPayload(parcel);
    }

    @Override
    public UuidPayload[] newArray(int size) {
        return new UuidPayload[size];
    }
}
