package cast.ui;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface ImagePicker extends IInterface {
    ObjectWrapper getImage() throws RemoteException;
}
