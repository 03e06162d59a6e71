/*
 * Holds a video's width, height and rotation as a SafeParcelable with value equality;
 * writeToParcel puts them in fields 2, 3 and 4 in that order, and a VideoInfoCreator is kept as
 * CREATOR for reading them back.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.cast.internal.Logger;

import java.util.Arrays;


public final class VideoInfo extends AbstractSafeParcelable {
    public static final Logger LOG = new Logger("VideoInfo");
    public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();
    public final int height;
    public final int rotation;
    public final int width;

    public VideoInfo(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoInfo)) {
            return false;
        }
        VideoInfo videoInfo = (VideoInfo) o;
        // All three ints must match; the order of the comparisons has no effect on the result.
        if (this.height == videoInfo.height && this.width == videoInfo.width && this.rotation == videoInfo.rotation) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash folds height, width and rotation in that order: width 1920, height 1080,
        // rotation 0 gives 31*(31*(31+1080)+1920)+0 = 1127191.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.height), Integer.valueOf(this.width), Integer.valueOf(this.rotation)});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Writing width first follows the constructor's argument order, not the hash order.
        SafeParcelWriter.writeInt(parcel, 2, this.width);
        SafeParcelWriter.writeInt(parcel, 3, this.height);
        SafeParcelWriter.writeInt(parcel, 4, this.rotation);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
