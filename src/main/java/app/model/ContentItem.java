/*
 * Parcelable base for the model classes; its writeToParcel puts no data in the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
