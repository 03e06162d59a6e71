/*
 * Receives binder transactions for the image-picker interface, routes each transaction code to a
 * call, and writes the outcome to the reply parcel. Codes 1 and 4 read metadata and end by writing
 * an ImageData parcelable. Code 2 writes a binder and code 3 writes a fixed int. Any other code
 * returns false, marking the transaction as not handled.
 */
package cast.ui;

import android.os.Parcel;

import binder.BinderStub;
import binder.ParcelHelper;
import image.ImageData;
import media.Metadata;
import wrapper.ObjectWrapper;

public abstract class ImagePickerStub extends BinderStub implements ImagePicker {
    public ImagePickerStub() {
        super("com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        ImageData result;
        if (code == 1) {
            Metadata metadata = (Metadata) ParcelHelper.readParcelable(parcel, Metadata.CREATOR);
            // The int after the metadata is read only to advance the parcel; its value is not
            // used.
            parcel.readInt();
            // Checks that the parcel holds no further arguments beyond those just read.
            ParcelHelper.enforceNoDataAvail(parcel);
            result = ImageSelector.selectDefault(metadata);
        } else if (code == 2) {
            // Both this call and code 4 cast to ImagePickerImpl, so the stub works only when the
            // concrete object is that subclass.
            ObjectWrapper imageWrapper = ((ImagePickerImpl) this).getImage();
            reply.writeNoException();
            ParcelHelper.writeBinder(reply, imageWrapper);
            return true;
        } else if (code == 3) {
            reply.writeNoException();
            reply.writeInt(12451000);
            return true;
        } else if (code != 4) {
            return false;
        } else {
            Metadata metadata = (Metadata) ParcelHelper.readParcelable(parcel, Metadata.CREATOR);
            IntTriple hints = (IntTriple) ParcelHelper.readParcelable(parcel, IntTriple.CREATOR);
            ParcelHelper.enforceNoDataAvail(parcel);
            result = ((ImagePickerImpl) this).selector.select(metadata, hints);
        }
        reply.writeNoException();
        ParcelHelper.writeParcelable(reply, result);
        return true;
    }
}
