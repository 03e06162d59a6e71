package cast.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class SessionOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        MediaStatus mediaStatus = null;
        IBinder iBinder = null;
        String firstText = null;
        String secondText = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    firstText = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0003':
                    secondText = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0004':
                    iBinder = ParcelReader.readBinder(readInt, parcel);
                    break;
                case '\u0005':
                    mediaStatus = ParcelReader.readParcelable(parcel, readInt, MediaStatus.CREATOR);
                    break;
                case '\u0006':
                    firstFlag = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case '\u0007':
                    secondFlag = ParcelReader.readBoolean(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new SessionOptions(firstText, secondText, iBinder, mediaStatus, firstFlag, secondFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SessionOptions[i];
    }
}
