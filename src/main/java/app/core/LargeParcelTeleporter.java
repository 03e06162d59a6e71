/*
 * A Parcelable that carries a possibly large payload across a parcel as a file descriptor instead
 * of inline bytes. When no descriptor is held, writeToParcel first marshals the held Parcelable to
 * bytes and opens a pipe. It hands the write end and those bytes to a shared background task, then
 * keeps the read end as the descriptor to send. Only the descriptor is written into the outgoing
 * parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.IOException;

import common.IoUtils;
import parcel.GoogleSignInIntents;
import runtime.Services;
import safeparcel.SafeParcelableBase;

public final class LargeParcelTeleporter extends SafeParcelableBase {

    public static final Parcelable.Creator<LargeParcelTeleporter> CREATOR = new LargeParcelTeleporterCreator();
    public ParcelFileDescriptor parcelFileDescriptor;
    public Parcelable parcelable;
    public boolean isDataValid;

    public LargeParcelTeleporter(ParcelFileDescriptor parcelFileDescriptor) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.parcelable = null;
        this.isDataValid = true;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // The descriptor is stored after the first write, so later writes reuse it and skip the
        // marshalling step.
        if (parcelFileDescriptor == null) {
            Parcel _parcel = Parcel.obtain();
            byte[] bytes;
            try {
                parcelable.writeToParcel(_parcel, 0);
                bytes = _parcel.marshall();
            } finally {
                // The temporary parcel is recycled even when marshalling throws.
                _parcel.recycle();
            }
            // The bytes are written to a pipe in the background; the read end is sent instead
            ParcelFileDescriptor readSide = null;
            ParcelFileDescriptor.AutoCloseOutputStream outputStream = null;
            try {
                ParcelFileDescriptor[] createPipe = ParcelFileDescriptor.createPipe();
                ParcelFileDescriptor writeSide = createPipe[1];
                outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(writeSide);
                ExecutorPool.shared.execute(new TaskRunnable(1, outputStream, bytes));
                readSide = createPipe[0];
            } catch (IOException e) {
                AdLog.error("Error transporting the ad response", e);
                Services.INSTANCE.errorReporter.report("LargeParcelTeleporter.pipeData.2", e);
                IoUtils.closeQuietly(outputStream);
            }
            this.parcelFileDescriptor = readSide;
        }

        int beginObjectHeader = GoogleSignInIntents.beginObjectHeader(20293, parcel);
        GoogleSignInIntents.writeParcelable(parcel, 2, this.parcelFileDescriptor, flags);
        GoogleSignInIntents.finishObjectHeader(beginObjectHeader, parcel);

    }
}
