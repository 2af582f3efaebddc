/*
 * Defines a two-method binder interface for registering and looking up named services across
 * processes, in the usual AIDL layout. Stub is the receiving side: onTransact maps code 1 to
 * addService and code 2 to getService. Proxy is the calling side: it packs the same codes, a
 * descriptor token and the name into a Parcel and sends them with transact. asInterface chooses
 * between them, returning the Stub itself for a binder in this process and a new Proxy otherwise.
 */
package app.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.camera.core.StringDecoder;

public interface IBinderService extends IInterface {
    abstract class Stub extends Binder implements IBinderService {

        /**
         * Forwards every call to the wrapped remote binder and holds no other state.
         */
        public static final class Proxy implements IBinderService {

            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void addService(String str) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must equal the descriptor that the Stub's enforceInterface checks,
                    // or the receiving side rejects the call with a SecurityException.
                    obtain.writeInterfaceToken(StringDecoder.decode("DhheewUOB1wlAQAEXCFDAgVLMB4EGE88DgREcAYbAidYOwwGD0s="));
                    obtain.writeString(str);
                    // Flag 0 makes the call synchronous, so the reply is filled before
                    // readException reads it.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows on this side any exception the remote wrote in place of
                    // writeNoException.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder getService(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode("DhheewUOB1wlAQAEXCFDAgVLMB4EGE88DgREcAYbAidYOwwGD0s="));
                    obtain.writeString(str);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // Reads the binder that the Stub wrote with writeStrongBinder; it is null when
                    // the remote holds nothing under that name.
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, StringDecoder.decode("DhheewUOB1wlAQAEXCFDAgVLMB4EGE88DgREcAYbAidYOwwGD0s="));
        }

        public static IBinderService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode("DhheewUOB1wlAQAEXCFDAgVLMB4EGE88DgREcAYbAidYOwwGD0s="));
            // An object registered under the descriptor but of another type is not cast; it gets
            // wrapped in a Proxy like a remote binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IBinderService)) ? new Proxy(iBinder) : (IBinderService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decode = StringDecoder.decode("DhheewUOB1wlAQAEXCFDAgVLMB4EGE88DgREcAYbAidYOwwGD0s=");
            // Each reply layout must mirror what Proxy reads: code 2 writes the no-exception
            // marker and then a binder, code 1 only the marker.
            if (i != 1) {
                if (i == 2) {
                    parcel.enforceInterface(decode);
                    IBinder service = getService(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeStrongBinder(service);
                    return true;
                } else if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    // INTERFACE_TRANSACTION: reply with the interface descriptor
                    parcel2.writeString(decode);
                    return true;
                }
            } else {
                parcel.enforceInterface(decode);
                addService(parcel.readString());
                parcel2.writeNoException();
                return true;
            }
        }
    }

    void addService(String str) throws RemoteException;

    IBinder getService(String str) throws RemoteException;
}
