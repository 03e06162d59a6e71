/*
 * Rebuilds a MediaTrack from a parcel. Tagged fields with ids 2 to 10 are read until the header's
 * end position. The custom data string, if any, is then parsed into a JSON object before the track
 * is constructed.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;

import app.cast.CastPatterns;
import app.parcel.ParcelReader;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaTrackCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new MediaTrack[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String customDataJson = null;
        String contentId = null;
        String contentType = null;
        String name = null;
        ArrayList roles = null;
        String language = null;
        long id = 0;
        int type = 0;
        int subtype = 0;
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header select the field; unknown ids are skipped
            // rather than rejected.
            switch ((char) readInt) {
                case 2:
                    id = ParcelReader.readLong(readInt, parcel);
                    break;
                case 3:
                    type = ParcelReader.readInt(readInt, parcel);
                    break;
                case 4:
                    contentId = ParcelReader.readString(readInt, parcel);
                    break;
                case 5:
                    contentType = ParcelReader.readString(readInt, parcel);
                    break;
                case 6:
                    name = ParcelReader.readString(readInt, parcel);
                    break;
                case 7:
                    language = ParcelReader.readString(readInt, parcel);
                    break;
                case 8:
                    subtype = ParcelReader.readInt(readInt, parcel);
                    break;
                case 9:
                    roles = ParcelReader.readStringList(readInt, parcel);
                    break;
                case 10:
                    customDataJson = ParcelReader.readString(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        Pattern pattern = CastPatterns.PATTERN;
        JSONObject customData = null;
        // Malformed custom data becomes null instead of failing the whole decode, and absent data
        // also stays null; e.g. the text {"a":1} yields an object holding a=1.
        if (customDataJson != null) {
            try {
                customData = new JSONObject(customDataJson);
            } catch (JSONException e) {
                customData = null;
            }
        }
        // Values are passed in field id order, with the custom data now as the parsed object.
        return new MediaTrack(id, type, contentId, contentType, name, language, subtype, roles, customData);
    }
}
