/*
 * Carries two ColorValue objects as a SafeParcelable with value equality; writeToParcel stores
 * them as fields 2 and 3, which ColorPairCreator reads back into the same slots.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.Objects;

import java.util.Arrays;


public final class ColorPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ColorPair> CREATOR = new ColorPairCreator();
    public final ColorValue first;
    public final ColorValue second;

    public ColorPair(ColorValue first, ColorValue second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColorPair)) {
            return false;
        }
        ColorPair colorPair = (ColorPair) o;
        // Objects.equals lets either color be null, so two pairs with a null in the same slot
        // compare equal.
        if (Objects.equals(this.first, colorPair.first) && Objects.equals(this.second, colorPair.second)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Arrays.hashCode accepts null elements and hashes them as 0, which keeps hashCode
        // consistent with the null-tolerant equals.
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false a null color writes no field at all, and the creator then leaves
        // that slot null, so a null survives the round trip.
        SafeParcelWriter.writeParcelable(parcel, 2, this.first, i, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.second, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
