package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import qb.ac_2;

public final class VideoInfo extends wa.a {
    public static final oa.b_2 LOG = new oa.b_2("VideoInfo");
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
        if (this.height == videoInfo.height && this.width == videoInfo.width && this.rotation == videoInfo.rotation) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.height), Integer.valueOf(this.width), Integer.valueOf(this.rotation)});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = ac_2.M(20293, parcel);
        ac_2.A(parcel, 2, this.width);
        ac_2.A(parcel, 3, this.height);
        ac_2.A(parcel, 4, this.rotation);
        ac_2.Q(header, parcel);
    }
}
