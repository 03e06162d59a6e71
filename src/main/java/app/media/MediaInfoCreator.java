/*
 * Rebuilds a MediaState from a parcel in ParcelReader's tagged-field layout. After the header
 * yields the end position, each field is read by its id until that position, and the collected
 * values go to one MediaState constructor call. Nested objects such as media info, ad status,
 * video info, seekable range, queue state and the item list are decoded through their own
 * creators.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import app.parcel.ParcelReader;

import java.util.ArrayList;

public final class MediaInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Arrays are typed MediaState, matching the object createFromParcel returns.
        return new MediaState[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every field starts at a zero, null or false default, which it keeps if its id does not
        // appear.
        AdStatus adStatus = null;
        VideoInfo videoInfo = null;
        SeekableRange seekableRange = null;
        MediaInfo mediaInfo = null;
        String customData = null;
        QueueState queueState = null;
        long[] trackIds = null;
        ArrayList items = null;
        int currentItemId = 0;
        long sessionId = 0;
        long position = 0;
        long commands = 0;
        int state = 0;
        int reason = 0;
        int loadingItemId = 0;
        int preloadedItemId = 0;
        int repeatMode = 0;
        double rate = 0.0d;
        double volume = 0.0d;
        boolean muted = false;
        boolean playingAd = false;
        int end = ParcelReader.readHeader(parcel);
        // Duplicate ids are not rejected: a later occurrence overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field ids run from 2 to 22; '\f' and '\r' are the char literals for ids 12 and 13.
            switch ((char) readInt) {
                case 2:
                    mediaInfo = ParcelReader.readParcelable(parcel, readInt, MediaInfo.CREATOR);
                    break;
                case 3:
                    sessionId = ParcelReader.readLong(readInt, parcel);
                    break;
                case 4:
                    currentItemId = ParcelReader.readInt(readInt, parcel);
                    break;
                case 5:
                    rate = ParcelReader.readDouble(readInt, parcel);
                    break;
                case 6:
                    state = ParcelReader.readInt(readInt, parcel);
                    break;
                case 7:
                    reason = ParcelReader.readInt(readInt, parcel);
                    break;
                case 8:
                    position = ParcelReader.readLong(readInt, parcel);
                    break;
                case 9:
                    commands = ParcelReader.readLong(readInt, parcel);
                    break;
                case 10:
                    volume = ParcelReader.readDouble(readInt, parcel);
                    break;
                case 11:
                    muted = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case '\f':
                    trackIds = ParcelReader.readLongArray(readInt, parcel);
                    break;
                case '\r':
                    loadingItemId = ParcelReader.readInt(readInt, parcel);
                    break;
                case 14:
                    preloadedItemId = ParcelReader.readInt(readInt, parcel);
                    break;
                case 15:
                    customData = ParcelReader.readString(readInt, parcel);
                    break;
                case 16:
                    repeatMode = ParcelReader.readInt(readInt, parcel);
                    break;
                case 17:
                    // The items list is decoded element by element with FormFragment's creator.
                    items = ParcelReader.readTypedList(parcel, readInt, FormFragment.CREATOR);
                    break;
                case 18:
                    playingAd = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 19:
                    adStatus = ParcelReader.readParcelable(parcel, readInt, AdStatus.CREATOR);
                    break;
                case 20:
                    videoInfo = ParcelReader.readParcelable(parcel, readInt, VideoInfo.CREATOR);
                    break;
                case 21:
                    seekableRange = ParcelReader.readParcelable(parcel, readInt, SeekableRange.CREATOR);
                    break;
                case 22:
                    queueState = ParcelReader.readParcelable(parcel, readInt, QueueState.CREATOR);
                    break;
                default:
                    // Unrecognised ids are skipped, so parcels with extra fields still decode.
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Arguments are passed in field id order, 2 through 22.
        return new MediaState(mediaInfo, sessionId, currentItemId, rate, state, reason, position, commands, volume, muted, trackIds, loadingItemId, preloadedItemId, customData, repeatMode, items, playingAd, adStatus, videoInfo, seekableRange, queueState);
    }
}
