/*
 * Rebuilds a MediaQueue from a Parcel: ids 2 to 11 fill three strings, three ints, a long, a
 * boolean, a nested TrackList and a list of MediaRequest objects, and the constructor receives
 * them in id order once the loop reaches end.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class MediaQueueCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        TrackList trackList = null;
        // requests stays null, not an empty list, when id 8 is missing; trackList likewise stays
        // null without id 6.
        ArrayList requests = null;
        // Missing scalar fields keep the defaults 0, 0L and false.
        long longValue = 0;
        int firstInt = 0;
        int secondInt = 0;
        int thirdInt = 0;
        boolean flag = false;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value because
        // each case only assigns.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    firstString = wa.b_2.f(readInt, parcel);
                    break;
                case 3:
                    secondString = wa.b_2.f(readInt, parcel);
                    break;
                case 4:
                    firstInt = wa.b_2.q(readInt, parcel);
                    break;
                case 5:
                    thirdString = wa.b_2.f(readInt, parcel);
                    break;
                case 6:
                    trackList = wa.b_2.e(parcel, readInt, TrackList.CREATOR);
                    break;
                case 7:
                    secondInt = wa.b_2.q(readInt, parcel);
                    break;
                case 8:
                    requests = wa.b_2.j(parcel, readInt, MediaRequest.CREATOR);
                    break;
                case 9:
                    thirdInt = wa.b_2.q(readInt, parcel);
                    break;
                case 10:
                    longValue = wa.b_2.r(readInt, parcel);
                    break;
                case 11:
                    flag = wa.b_2.l(readInt, parcel);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        // firstInt (id 4) comes after secondString (id 3) and before thirdString (id 5), keeping
        // the arguments in id order.
        return new MediaQueue(firstString, secondString, firstInt, thirdString, trackList, secondInt, requests, thirdInt, longValue, flag);
    }

    public final Object[] newArray(int i) {
        return new MediaQueue[i];
    }
}
