/*
 * Client side of a Binder interface with three calls. Proxy turns each call into a Parcel that
 * starts with the interface token, sends it over its remote IBinder with a fixed transaction code
 * (2, 3 or 4), then reads the reply as an exception check followed by an int that becomes the
 * boolean result. Stub holds the shared descriptor and NO_FLAGS. Every call takes two pooled
 * Parcels and recycles both in a finally block.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {

    boolean warmup() throws RemoteException;

    boolean newSession(ICustomTabsCallback.Stub callback) throws RemoteException;

    boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle) throws RemoteException;

    public abstract class Stub extends Binder implements ICustomTabsService {

        public static final int NO_FLAGS;
        /**
         * Written as the first field of every request Parcel, ahead of any arguments.
         */
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        static {
            NO_FLAGS = 0;
        }

        public static final class Proxy implements ICustomTabsService {
            /**
             * Every transaction goes through this binder, and asBinder hands the same object out.
             */
            public IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean warmup() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(0L);
                    if (!this.mRemote.transact(2, _data, _reply, 0)) {
                        int unused = Stub.NO_FLAGS;
                    }
                    // readException must come before readInt: it rethrows an exception that the
                    // remote side wrote into the reply, so the result int is only read on success.
                    _reply.readException();
                    // Any nonzero int maps to true, e.g. 1 gives true and 0 gives false.
                    _result = 0 != _reply.readInt();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean newSession(ICustomTabsCallback.Stub callback) throws RemoteException {
                boolean _result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback travels as a binder object, not as data, so the receiving
                    // process gets a reference it can call back through.
                    _data.writeStrongBinder(callback);
                    if (!this.mRemote.transact(3, _data, _reply, 0)) {
                        int unused = Stub.NO_FLAGS;
                    }
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle) throws RemoteException {
                boolean _result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback writes a null binder rather than failing.
                    _data.writeStrongBinder(callback != null ? (ICustomTabsCallback.Stub) callback : null);

                    // The 1 written before each parcelable marks an object as present, and the
                    // object's own fields follow it.
                    _data.writeInt(1);
                    uri.writeToParcel(_data, 0);

                    _data.writeInt(1);
                    bundle.writeToParcel(_data, 0);

                    // A null typed list is written as the last field; Parcel encodes null as a
                    // length of -1.
                    _data.writeTypedList(null);
                    if (!this.mRemote.transact(4, _data, _reply, 0)) {
                        int unused = Stub.NO_FLAGS;
                    }
                    _reply.readException();
                    _result = 0 != _reply.readInt();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * No check is made on remote, and every later call uses it as given.
             */
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
        } // Proxy
    }
}
