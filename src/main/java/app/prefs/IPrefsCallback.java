/*
 * Carries a preference-change notification, a file name and a key, between processes over Binder.
 * Stub is the receiving side: asInterface returns the object itself when the binder is local and
 * otherwise wraps it in Proxy. Proxy writes the interface token and both strings, then sends
 * transaction 1, which Stub.onTransact unpacks in the same order before calling onPrefChanged.
 */
package app.prefs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.camera.core.StringDecoder;

public interface IPrefsCallback extends IInterface {

	public void onPrefChanged(String prefFileName, String prefKey) throws RemoteException;


	static abstract class Stub extends Binder implements IPrefsCallback {

		public static final String DESCRIPTOR = StringDecoder.decode("DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMwgTD1c2CCICWDsKBCZQJhkEBFwn");

		public static IPrefsCallback asInterface(IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			// queryLocalInterface returns an object only when this binder was created in the
			// calling process under the same descriptor, so local calls skip parceling.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IPrefsCallback)))
			{
				return ((IPrefsCallback) iin);
			}

			return new IPrefsCallback.Stub.Proxy(obj);
		}

		public Stub()
		{
			// Attaching the descriptor is what lets asInterface hand back this object directly.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}

		// Answers the Proxy's call 1 (onPrefChanged) sent from the other process.
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException
		{
			if (code == 1)
			{
				// Rejects a parcel whose leading token differs from DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				onPrefChanged(data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}


		public static final class Proxy implements IPrefsCallback {

			public IBinder mRemote;
			public Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			public final android.os.IBinder asBinder()
			{
				return mRemote;
			}

			public final void onPrefChanged(String prefFileName, String prefKey) throws android.os.RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(StringDecoder.decode("DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMwgTD1c2CCICWDsKBCZQJhkEBFwn"));
					_data.writeString(prefFileName);
					_data.writeString(prefKey);
					// Flag 0 makes this call block until the reply arrives, and readException
					// rethrows an exception written by the receiver.
					mRemote.transact(1, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}
}
