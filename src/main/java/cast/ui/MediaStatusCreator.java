package cast.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parceling.ParcelReader;

public final class MediaStatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        long longValue = 0;
        ArrayList arrayList = null;
        int[] intArray = null;
        String text = null;
        IBinder iBinder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int value6 = 0;
        int value7 = 0;
        int value8 = 0;
        int value9 = 0;
        int value10 = 0;
        int value11 = 0;
        int value12 = 0;
        int value13 = 0;
        int value14 = 0;
        int value15 = 0;
        int value16 = 0;
        int value17 = 0;
        int value18 = 0;
        int value19 = 0;
        int value20 = 0;
        int value21 = 0;
        int value22 = 0;
        int value23 = 0;
        int value24 = 0;
        int value25 = 0;
        int value26 = 0;
        int value27 = 0;
        int value28 = 0;
        int value29 = 0;
        int value30 = 0;
        int value31 = 0;
        int value32 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    arrayList = ParcelReader.readList(readInt, parcel);
                    break;
                case '\u0003':
                    intArray = ParcelReader.readIntArray(readInt, parcel);
                    break;
                case '\u0004':
                    longValue = ParcelReader.readLong(readInt, parcel);
                    break;
                case '\u0005':
                    text = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0006':
                    value6 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0007':
                    value7 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\b':
                    value8 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\t':
                    value9 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\n':
                    value10 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u000b':
                    value11 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\f':
                    value12 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\r':
                    value13 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u000e':
                    value14 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u000f':
                    value15 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0010':
                    value16 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0011':
                    value17 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0012':
                    value18 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0013':
                    value19 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0014':
                    value20 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0015':
                    value21 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0016':
                    value22 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0017':
                    value23 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0018':
                    value24 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0019':
                    value25 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u001a':
                    value26 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u001b':
                    value27 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u001c':
                    value28 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u001d':
                    value29 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u001e':
                    value30 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u001f':
                    value31 = ParcelReader.readInt(readInt, parcel);
                    break;
                case ' ':
                    value32 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '!':
                    iBinder = ParcelReader.readBinder(readInt, parcel);
                    break;
                case '\"':
                    firstFlag = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case '#':
                    secondFlag = ParcelReader.readBoolean(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new MediaStatus(arrayList, intArray, longValue, text, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, value17, value18, value19, value20, value21, value22, value23, value24, value25, value26, value27, value28, value29, value30, value31, value32, iBinder, firstFlag, secondFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MediaStatus[i];
    }
}
