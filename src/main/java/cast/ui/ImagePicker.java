/*
 * Binder interface with one call that returns an image wrapped as an IObjectWrapper and may throw
 * RemoteException.
 */
package cast.ui;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ImagePicker extends IInterface {
    IObjectWrapper getImage() throws RemoteException;
}
