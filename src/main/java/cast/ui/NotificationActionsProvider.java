package cast.ui;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Binder interface that returns the list of notification actions and an int array of compact-view
 * indices.
 */
public interface NotificationActionsProvider extends IInterface {
    ArrayList getActions() throws RemoteException;

    int[] getCompactViewIndices() throws RemoteException;
}
