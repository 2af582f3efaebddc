/*
 * Binder client for a system service that returns a device identifier string. asInterface wraps an
 * IBinder and returns the in-process implementation when the binder's local interface matches;
 * otherwise it returns a Proxy2 that marshals each call across processes.
 */
package app.net.client.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    public abstract class Stub extends Binder implements DeviceIdService {

        public static class Proxy2 implements DeviceIdService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Transaction code 1 with flag 0 is a synchronous call. The reply starts with
                    // an exception header, so readException must run before readString, or a
                    // remote failure would be read as data.
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both parcels are returned to the shared pool even when transact throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static DeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            return queryLocalInterface == null ? new Proxy2(iBinder) : queryLocalInterface instanceof DeviceIdService ? (DeviceIdService) queryLocalInterface : new Proxy2(iBinder);
        }
    }
}
