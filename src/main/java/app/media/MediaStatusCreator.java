/*
 * Rebuilds a MediaStatus from a Parcel: ids 2 to 13 fill a nested MediaInfo and MediaQueue, a
 * nullable Boolean, two longs, a double, a long array and five strings. The id 8 string is turned
 * into a JSONObject only after the field loop and wa.b_2.k finish, and the constructor receives
 * all values in id order with that object in the id 8 slot.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaStatusCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = wa.b_2.v(parcel);
        MediaInfo mediaInfo = null;
        MediaQueue mediaQueue = null;
        // Boxed Boolean, so a parcel without id 4 leaves it null, which is distinct from an
        // explicit false.
        Boolean bool = null;
        long[] longs = null;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        String fourthString = null;
        long firstLong = 0;
        long secondLong = 0;
        double d = 0.0d;
        // json is held as raw text during the loop and parsed only once all fields are read and
        // the end check has run.
        String json = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    mediaInfo = wa.b_2.e(parcel, readInt, MediaInfo.CREATOR);
                    break;
                case 3:
                    mediaQueue = wa.b_2.e(parcel, readInt, MediaQueue.CREATOR);
                    break;
                case 4:
                    bool = wa.b_2.m(readInt, parcel);
                    break;
                case 5:
                    firstLong = wa.b_2.r(readInt, parcel);
                    break;
                case 6:
                    d = wa.b_2.n(readInt, parcel);
                    break;
                case 7:
                    longs = wa.b_2.d(readInt, parcel);
                    break;
                case 8:
                    json = wa.b_2.f(readInt, parcel);
                    break;
                case 9:
                    firstString = wa.b_2.f(readInt, parcel);
                    break;
                case 10:
                    secondString = wa.b_2.f(readInt, parcel);
                    break;
                case 11:
                    thirdString = wa.b_2.f(readInt, parcel);
                    break;
                case 12:
                    fourthString = wa.b_2.f(readInt, parcel);
                    break;
                case 13:
                    secondLong = wa.b_2.r(readInt, parcel);
                    break;
                default:
                    wa.b_2.u(readInt, parcel);
                    break;
            }
        }
        wa.b_2.k(end, parcel);
        Object defaultValue = MediaStatus.DEFAULT_VALUE;
        Pattern pattern = oa.a.a;
        JSONObject jsonObject;
        // With json {"a":1} the status gets that object; with abc the JSONException leaves null;
        // with no id 8 the result is also null, so the last two cases reach MediaStatus alike.
        if (json != null) {
            // an unparsable JSON payload is dropped
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                jsonObject = null;
            }
        } else {
            jsonObject = null;
        }
        // jsonObject takes the seventh argument, where id 8 falls in id order.
        return new MediaStatus(mediaInfo, mediaQueue, bool, firstLong, d, longs, jsonObject, firstString, secondString, thirdString, fourthString, secondLong);
    }

    public final Object[] newArray(int i) {
        return new MediaStatus[i];
    }
}
