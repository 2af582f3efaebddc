/*
 * Defines a Binder contract for reading and writing typed preference values grouped by namespace,
 * and for adding and removing change callbacks, together with a hand-written stub and proxy. A
 * client gets an IRemoteStore from RemoteStoreStub.asInterface, which returns the local object in
 * the same process or wraps the binder in RemoteStoreProxy. Each proxy method writes the interface
 * token and its arguments into a Parcel, sends it under one transaction code and reads the reply.
 * The stub's onTransact matches that code, reads the arguments back in the same order, calls the
 * abstract method a concrete subclass supplies, and writes the result. Both sides share DESCRIPTOR
 * and the transaction-code constants, so the two must change together.
 */
package app.prefs;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

import app.camera.core.StringDecoder;

/**
 * Remote store interface to access shared preferences over Binder.
 */
public interface IRemoteStore extends IInterface {

    /**
     * Reads the boolean stored under the given key.
     *
     * @param namespace Namespace
     * @param key The name of the preference to retrieve.
     * @param defValue Default value sent along with the request.
     *
     * @return The preference value.
     */
    public boolean getBoolean(String namespace, String key, boolean defValue) throws RemoteException;

    /**
     * Reads the long stored under the given key.
     *
     * @param namespace Namespace
     * @param key The name of the preference to retrieve.
     * @param defValue Default value sent along with the request.
     *
     * @return The preference value.
     */
    public long getLong(String namespace, String key, long defValue) throws RemoteException;

    /**
     * Reads the int stored under the given key.
     *
     * @param namespace Namespace
     * @param key The name of the preference to retrieve.
     * @param defValue Default value sent along with the request.
     *
     * @return The preference value.
     */
    public int getInt(String namespace, String key, int defValue) throws RemoteException;

    /**
     * Reads the float stored under the given key.
     *
     * @param namespace Namespace
     * @param key The name of the preference to retrieve.
     * @param defValue Default value sent along with the request.
     *
     * @return The preference value.
     */
    public float getFloat(String namespace, String key, float defValue) throws RemoteException;

    /**
     * Sets Int preference saved at the given key
     * @param namespace Namespace
     * @param key Name where to put the preference
     * @param value Int value
     * @throws RemoteException Remote Exception
     */
    public void putInt(String namespace, String key, int value) throws RemoteException;

    /**
     * Sets Long preference saved at the given key
     * @param namespace Namespace
     * @param key Name where to put the preference
     * @param value Long value
     * @throws RemoteException Remote Exception
     */
    public void putLong(String namespace, String key, long value) throws RemoteException;

    /**
     * Sets Float preference saved at the given key
     * @param namespace Namespace
     * @param key Name where to put the preference
     * @param value Float value
     * @throws RemoteException Remote Exception
     */
    public void putFloat(String namespace, String key, float value) throws RemoteException;

    /**
     * Sets String preference saved at the given key
     * @param namespace Namespace
     * @param key Name where to put the preference
     * @param value String value
     * @throws RemoteException Remote Exception
     */
    public void putString(String namespace, String key, String value) throws RemoteException;

    /**
     * Sets Boolean preference saved at the given key
     * @param namespace Namespace
     * @param key Name where to put the preference
     * @param value Boolean value
     * @throws RemoteException Remote Exception
     */
    public void putBoolean(String namespace, String key, boolean value) throws RemoteException;

    /**
     * Sets String List preference saved at the given key
     * @param namespace Namespace
     * @param key Name where to put the preference
     * @param value String List value
     * @throws RemoteException Remote Exception
     */
    public void putStringList(String namespace, String key, List<String> value) throws RemoteException;

    /**
     * Sets Map values for the given namespace
     * @param namespace Namespace
     * @param values Map values to set
     * @throws RemoteException Remote Exception
     */
    public void putAll(String namespace, Map values) throws RemoteException;

    /**
     * Sets Bundle values for the given namespace
     * @param namespace Namespace
     * @param values Bundle values to set
     * @throws RemoteException Remote Exception
     */
    public void putBundle(String namespace, Bundle values) throws RemoteException;

    /**
     * Clears all the values saved for the given namespace
     * @param namespace Namespace to clear
     * @throws RemoteException Remote Exception
     */
    public void clear(String namespace) throws RemoteException;

    /**
     * Checks whether an entry exists for the given key in the namespace
     * @param namespace Namespace to query
     * @param key Name of the entry to look for.
     * @throws RemoteException Remote Exception
     * @return True if an entry exists. False otherwise.
     */
    public boolean containsKey(String namespace, String key) throws RemoteException;

    /**
     * Remove the entry with `key` in the specified namespace
     * @param namespace Namespace
     * @param key Key to remove
     */
    public void removeEntry(String namespace, String key) throws RemoteException;

    /**
     * Reads the String stored under the given key.
     * @param namespace Namespace
     * @param key Key
     * @param defValue Default value sent along with the request
     * @return The preference value
     */
    public String queryString(String namespace, String key, String defValue) throws RemoteException;

    /**
     * Returns the List of values associated with the given key.
     * @param namespace Namespace
     * @param key Key
     * @return List of Strings
     */
    public List<String> getStringList(String namespace, String key) throws RemoteException;

    /**
     * Returns a cursor window for the given namespace, or null if none was sent.
     * @param namespace Namespace
     * @return Cursor window or null
     * @throws RemoteException Remote Exception
     */
    public CursorWindow getCursor(String namespace) throws RemoteException;

    /**
     * Unregisters a callback for the given key in the namespace
     * @param namespace Namespace
     * @param key Preference key name
     * @param callback Callback
     * @throws RemoteException Remote Exception
     */
    public void unregisterListener(String namespace, String key, IPrefsCallback callback)
            throws RemoteException;

    /**
     * Unregisters a callback for the given namespace
     * @param namespace Namespace
     * @param callback Callback
     * @throws RemoteException Remote Exception
     */
    public void unregisterListener(String namespace, IPrefsCallback callback) throws RemoteException;

    /**
     * Adds a callback for the given namespace
     * @param namespace Namespace
     * @param callback Callback
     * @throws RemoteException Remote Exception
     */
    public void addListener(String namespace, IPrefsCallback callback) throws RemoteException;

    /**
     * Adds a callback for the given key in the namespace
     * @param namespace Namespace
     * @param key Preference key name
     * @param callback Callback
     * @throws RemoteException Remote Exception
     */
    public void addListener(String namespace, String key, IPrefsCallback callback) throws RemoteException;

    /**
     * Server-side base. A concrete subclass implements the IRemoteStore methods, and onTransact
     * turns each incoming transaction into a call to one of them. Extending Binder lets an
     * instance be handed to other processes as an IBinder.
     */
    public static abstract class RemoteStoreStub extends Binder implements IRemoteStore {
        public RemoteStoreStub () {
            super();
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it in the same process. Without it, even in-process callers would
            // go through RemoteStoreProxy and marshal every call.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder, such as one received from a service connection, into an
         * IRemoteStore. It returns null for a null binder, the registered local object when the
         * binder lives in this process, and otherwise a new RemoteStoreProxy around it.
         */
        public static IRemoteStore asInterface (IBinder binder) {
            if (binder == null) {
                return null;

            }
            // queryLocalInterface returns an object only if one was attached under the same
            // descriptor in this process. The instanceof check guards the cast, so a local object
            // of another type falls through to the proxy.
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if ((iface != null) && (iface instanceof IRemoteStore)) {
                return (IRemoteStore) iface;
            }

            // A new proxy is built on each call, so two calls with the same binder give two
            // distinct proxy objects that share one remote.
            return new RemoteStoreProxy(binder);
        }

        /**
         * Dispatches on the transaction code. Every case except INTERFACE_TRANSACTION first checks
         * the interface token, then reads the arguments in exactly the order the matching proxy
         * method wrote them. It then calls the implementation, writes writeNoException followed by
         * any result, and returns true to report the code as handled.
         */
        @Override
        public boolean onTransact (int code, Parcel args, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                // INTERFACE_TRANSACTION is the framework's descriptor query. Answering with
                // DESCRIPTOR lets a caller learn which interface this binder implements without a
                // token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case GET_CURSOR_TRANSACTION: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException if it does not match DESCRIPTOR. This stops a parcel built
                    // for another interface from being read as this one's arguments.
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    CursorWindow cursor = getCursor(namespace);
                    reply.writeNoException();
                    // A null window cannot be written directly, so an int marker goes first: 1
                    // means a CursorWindow follows, 0 means none. RemoteStoreProxy.getCursor reads
                    // this marker before deciding whether to unparcel.
                    if (cursor != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // window as being written as a method's return value.
                        cursor.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                // The default string travels to the server, so the implementation decides what
                // comes back when the key is absent. The result goes back with writeString, which
                // also carries null.
                case QUERY_STRING_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    String defValue = args.readString();
                    String res = queryString(namespace, key, defValue);
                    reply.writeNoException();
                    reply.writeString(res);
                    return true;
                }

                // writeStringList also encodes a null list, which the proxy's
                // createStringArrayList turns back into null.
                case GET_STRING_LIST_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    List<String> res = getStringList(namespace, key);
                    reply.writeNoException();
                    reply.writeStringList(res);
                    return true;
                }

                // The caller's default crosses the process boundary along with the key, and the
                // server's answer replaces it entirely. For example, a request with defValue 5 for
                // a missing key gets back whatever the implementation returns, normally 5.
                case GET_INT_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    int defValue = args.readInt();
                    int res = getInt(namespace, key, defValue);
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                }

                // Same layout as the int case, but with 64-bit values: namespace, key, then a long
                // default, and a long in the reply.
                case GET_LONG_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    long defValue = args.readLong();
                    long res = getLong(namespace, key, defValue);
                    reply.writeNoException();
                    reply.writeLong(res);
                    return true;
                }

                // Same layout as the int case, with a float default and a float result.
                case GET_FLOAT_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    float defValue = args.readFloat();
                    float res = getFloat(namespace, key, defValue);
                    reply.writeNoException();
                    reply.writeFloat(res);
                    return true;
                }

                // Booleans travel as ints, since the proxy writes 1 for true and 0 for false.
                case GET_BOOLEAN_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    // Any nonzero int decodes as true. For example, writeInt(1) from the proxy
                    // reads back as true, and 0 as false.
                    boolean defValue = args.readInt() != 0;
                    boolean res = getBoolean(namespace, key, defValue);
                    reply.writeNoException();
                    // The reply uses the same 1/0 encoding, which the proxy reads back with the
                    // same nonzero test.
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }

                // Writes carry no result, so the reply holds only the no-exception header, which
                // the proxy checks with readException.
                case PUT_STRING_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    String res = args.readString();
                    putString(namespace, key, res);
                    reply.writeNoException();
                    return true;
                }

                // Argument order is namespace, key, value, matching RemoteStoreProxy.putInt.
                // Reading the value before the key would shift every field.
                case PUT_INT_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    int res = args.readInt();
                    putInt(namespace, key, res);
                    reply.writeNoException();
                    return true;
                }

                // Same order as the other writes, with the value read as a long.
                case PUT_LONG_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    long res = args.readLong();
                    putLong(namespace, key, res);
                    reply.writeNoException();
                    return true;
                }

                // Same order as the other writes, with the value read as a float.
                case PUT_FLOAT_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    float res = args.readFloat();
                    putFloat(namespace, key, res);
                    reply.writeNoException();
                    return true;
                }

                // The value is decoded with the same nonzero rule as the boolean read, so 1
                // becomes true and 0 false.
                case PUT_BOOLEAN_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    boolean res = args.readInt() != 0;
                    putBoolean(namespace, key, res);
                    reply.writeNoException();
                    return true;
                }

                case PUT_STRING_LIST_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    // createStringArrayList builds a new ArrayList from the parcel and yields null
                    // when the proxy wrote a null list.
                    List<String> input = args.createStringArrayList();
                    putStringList(namespace, key, input);
                    reply.writeNoException();
                    return true;
                }

                // Only namespace and key are sent. The reply carries no result, so the caller
                // cannot tell from it whether an entry was actually removed.
                case REMOVE_ENTRY_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    removeEntry(namespace, key);
                    reply.writeNoException();
                    return true;
                }

                case PUT_ALL_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    // readHashMap needs a class loader to rebuild any Parcelable or Serializable
                    // values in the map. The stub's own loader is used, so value classes must be
                    // loadable from it. Plain strings, numbers and booleans need no loader lookup.
                    Map values = args.readHashMap(this.getClass().getClassLoader());
                    putAll(namespace, values);
                    reply.writeNoException();
                    return true;
                }

                case PUT_BUNDLE_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    // Reads the presence marker written by RemoteStoreProxy.putBundle: nonzero
                    // means a Bundle follows, zero passes null to the implementation.
                    Bundle values = args.readInt() != 0 ? Bundle.CREATOR.createFromParcel(args) : null;
                    putBundle(namespace, values);
                    reply.writeNoException();
                    return true;
                }

                // Only the namespace is sent; which entries get cleared is up to the
                // implementation.
                case CLEAR_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    clear(namespace);
                    reply.writeNoException();
                    return true;
                }

                // Presence is answered with the same 1/0 int encoding used for booleans.
                case CONTAINS_KEY_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    boolean present = containsKey(namespace, key);
                    reply.writeNoException();
                    reply.writeInt(present ? 1 : 0);
                    return true;
                }

                // Keyed listener registration. The callback arrives as a strong binder and is
                // rebuilt into an IPrefsCallback, so the implementation can later call back into
                // the client process.
                case ADD_TWICE_LISTENER_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    IPrefsCallback cb = IPrefsCallback.Stub.asInterface(args.readStrongBinder());
                    addListener(namespace, key, cb);
                    reply.writeNoException();
                    return true;
                }

                // Namespace-wide registration. It carries no key, so its field order is namespace
                // then binder.
                case ADD_LISTENER_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    IPrefsCallback cb = IPrefsCallback.Stub.asInterface(args.readStrongBinder());
                    addListener(namespace, cb);
                    reply.writeNoException();
                    return true;
                }

                // This code carries the keyed removal:
                // RemoteStoreProxy.unregisterListener(namespace, key, callback) sends it, and this
                // case calls unregisterListener with all three arguments.
                case REGISTER_LISTENER_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    String key = args.readString();
                    IPrefsCallback cb = IPrefsCallback.Stub.asInterface(args.readStrongBinder());
                    unregisterListener(namespace, key, cb);
                    reply.writeNoException();
                    return true;
                }

                // Namespace-wide removal, paired with the two-argument unregisterListener in the
                // proxy.
                case UNREGISTER_LISTENER_TRANSACTION: {
                    args.enforceInterface(DESCRIPTOR);
                    String namespace = args.readString();
                    IPrefsCallback cb = IPrefsCallback.Stub.asInterface(args.readStrongBinder());
                    unregisterListener(namespace, cb);
                    reply.writeNoException();
                    return true;
                }

                // Codes not listed here go to Binder.onTransact. That handles framework codes and
                // returns false for unknown ones, so the caller sees the call as not handled.
                default:
                    return super.onTransact(code, args, reply, flags);
            }
        }

        /**
         * The stub is itself the binder, so the object handed to other processes is this very
         * instance.
         */
        @Override
        public IBinder asBinder () {
            return this;
        }

        /**
         * Client-side implementation used when the store lives in another process. Each method is
         * a synchronous round trip with the same shape: obtain two parcels, write the token and
         * arguments, transact, check for a remote exception, read the result, then recycle both
         * parcels in finally.
         */
        public static final class RemoteStoreProxy implements IRemoteStore {
            /**
             * The binder every call is sent through. It is set once in the constructor and also
             * returned by asBinder, so passing the proxy on passes the underlying remote binder.
             */
            public IBinder remote;

            public RemoteStoreProxy (IBinder remote) {
                super();
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder () {
                return this.remote;
            }

            /**
             * Sends GET_BOOLEAN_TRANSACTION and decodes the int reply as a boolean. The false
             * initial value is only a placeholder, since any failure throws before the return is
             * reached.
             */
            @Override
            public final boolean getBoolean(String namespace, String key, boolean defValue) throws RemoteException {
                // Parcels come from a shared pool. Both are recycled in finally, so they return to
                // the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean res = false;

                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    // Encodes the default as 1 or 0. The stub turns any nonzero int back into
                    // true.
                    _data.writeInt(defValue ? 1 : 0);
                    // Flag 0 makes this a blocking two-way call that waits for the reply, unlike
                    // FLAG_ONEWAY.
                    this.remote.transact(GET_BOOLEAN_TRANSACTION, _data, _reply, 0);
                    // readException reads the header the stub wrote. If the remote side recorded
                    // an exception instead of writeNoException, it is rethrown here before any
                    // result is read.
                    _reply.readException();
                    res = _reply.readInt() != 0;

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return res;
            }

            /**
             * Mirrors the stub's GET_LONG case: namespace, key and the long default go out, and
             * one long comes back.
             */
            @Override
            public final long getLong(String namespace, String key, long defValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long res = 0;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeLong(defValue);
                    this.remote.transact(GET_LONG_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                    res = _reply.readLong();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return res;
            }

            /**
             * For example, getInt("ns", "k", 5) writes token, "ns", "k", 5. The stub reads them in
             * that order, calls getInt, and replies with the header and one int, which is returned
             * here.
             */
            @Override
            public final int getInt(String namespace, String key, int defValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int res = 0;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeInt(defValue);
                    this.remote.transact(GET_INT_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                    res = _reply.readInt();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return res;
            }

            /**
             * Mirrors the stub's GET_FLOAT case, with the float default sent and a float read
             * back.
             */
            @Override
            public final float getFloat(String namespace, String key, float defValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                float res = 0.0f;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeFloat(defValue);
                    this.remote.transact(GET_FLOAT_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                    res = _reply.readFloat();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return res;
            }

            /**
             * A null value is written as a null string and reaches the implementation as null.
             */
            @Override
            public final void putString(String namespace, String key, String value) throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(value);
                    this.remote.transact(PUT_STRING_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes namespace, key and the int in the order PUT_INT_TRANSACTION reads them. Only
             * the exception header is read back.
             */
            @Override
            public final void putInt(String namespace, String key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeInt(value);
                    this.remote.transact(PUT_INT_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same as putInt, with the value written as a long under PUT_LONG_TRANSACTION.
             */
            @Override
            public final void putLong(String namespace, String key, long value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeLong(value);
                    this.remote.transact(PUT_LONG_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same as putInt, with the value written as a float under PUT_FLOAT_TRANSACTION.
             */
            @Override
            public final void putFloat(String namespace, String key, float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeFloat(value);
                    this.remote.transact(PUT_FLOAT_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Booleans go out as 1 or 0 under PUT_BOOLEAN_TRANSACTION, matching the stub's nonzero
             * decode.
             */
            @Override
            public final void putBoolean(String namespace, String key, boolean value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeInt(value ? 1 : 0);
                    this.remote.transact(PUT_BOOLEAN_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeStringList writes the size followed by each element. The stub rebuilds a new
             * list, so later changes to the caller's list do not reach the server.
             */
            @Override
            public final void putStringList(String namespace, String key, List<String> l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeStringList(l);
                    this.remote.transact(PUT_STRING_LIST_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeMap writes each entry through Parcel.writeValue. A key or value of a type the
             * parcel cannot marshal makes this throw before anything is sent.
             */
            @Override
            public final void putAll(String namespace, Map values) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeMap(values);
                    this.remote.transact(PUT_ALL_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the same presence marker the stub expects, so a null Bundle is sent as just
             * the int 0.
             */
            @Override
            public final void putBundle(String namespace, Bundle values) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    // The marker must precede the bundle body. The stub reads the int first and
                    // only unparcels a Bundle when it is nonzero.
                    if (values != null) {
                        _data.writeInt(1);
                        values.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(PUT_BUNDLE_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the namespace under CLEAR_TRANSACTION and waits for the reply header.
             */
            @Override
            public final void clear(String namespace) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    this.remote.transact(CLEAR_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Decodes the stub's 1/0 reply, so a 1 from the server returns true here.
             */
            @Override
            public final boolean containsKey(String namespace, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean res = false;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    this.remote.transact(CONTAINS_KEY_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                    res = _reply.readInt() != 0;

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return res;
            }

            /**
             * Keyed registration sent under ADD_TWICE_LISTENER_TRANSACTION. The stub reads
             * namespace, key, then the binder.
             */
            @Override
            public final void addListener(String namespace, String key, IPrefsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    // The callback crosses as its binder, so the server gets a handle that calls
                    // back into this process. A null callback is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(ADD_TWICE_LISTENER_TRANSACTION, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Namespace-wide registration under ADD_LISTENER_TRANSACTION, with no key field
             * between namespace and binder.
             */
            @Override
            public final void addListener(String namespace, IPrefsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(ADD_LISTENER_TRANSACTION, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Keyed removal. It travels under REGISTER_LISTENER_TRANSACTION, the code the stub
             * maps to the three-argument unregisterListener.
             */
            @Override
            public final void unregisterListener(String namespace, String key, IPrefsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    // The server can only match this removal to an earlier registration through
                    // the binder it receives, so the same callback object should be passed to both
                    // calls.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(REGISTER_LISTENER_TRANSACTION, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Namespace-wide removal sent under UNREGISTER_LISTENER_TRANSACTION.
             */
            @Override
            public final void unregisterListener(String namespace, IPrefsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(UNREGISTER_LISTENER_TRANSACTION, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends namespace and key, then rebuilds the reply into a new list.
             */
            @Override
            public final List<String> getStringList(String namespace, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> result = null;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    this.remote.transact(GET_STRING_LIST_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                    // A null list written by the stub comes back as null here, so callers must
                    // handle both null and empty lists.
                    result = _reply.createStringArrayList();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * The default string goes to the server, and whatever it returns, including null, is
             * passed straight back.
             */
            @Override
            public final String queryString(String namespace, String key, String defValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String data = null;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(defValue);
                    this.remote.transact(QUERY_STRING_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                    data = _reply.readString();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return data;
            }

            /**
             * Returns a CursorWindow built from the reply, or null when the server had none to
             * send.
             */
            @Override
            public final CursorWindow getCursor(String namespace) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                CursorWindow data = null;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    this.remote.transact(GET_CURSOR_TRANSACTION, _data, _reply, 0);
                    _reply.readException();
                    // The 1/0 marker written by the stub decides whether CursorWindow.CREATOR
                    // reads a window from the reply or null is returned.
                    data = _reply.readInt() != 0 ? CursorWindow.CREATOR.createFromParcel(_reply) : null;

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return data;
            }

            /**
             * Sends namespace and key under REMOVE_ENTRY_TRANSACTION. The reply carries only the
             * exception header.
             */
            @Override
            public final void removeEntry(String namespace, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    this.remote.transact(REMOVE_ENTRY_TRANSACTION, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Name shared by attachInterface, queryLocalInterface, writeInterfaceToken and
         * enforceInterface. It is computed once, when the class is initialised, and both processes
         * must produce the same value or every token check fails.
         */
        public static final String DESCRIPTOR = StringDecoder.decode("DhheewUOB1wlAQAEXCFDEgJYJwgFGkswC08jeicCEhlpJwICD0omPgkLSzAJMRhcMw==");

        /**
         * Codes are offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1, so for example
         * GET_BOOLEAN_TRANSACTION is 7. The 22 codes take offsets 0 through 21 with none repeated.
         * Changing an offset on only one side routes calls to the wrong method.
         */
        static final int GET_BOOLEAN_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+6;
        static final int GET_FLOAT_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+5;
        static final int GET_INT_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+3;
        static final int GET_LONG_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+4;
        static final int UNREGISTER_LISTENER_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+21;
        static final int REGISTER_LISTENER_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+20;
        static final int GET_STRING_LIST_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+2;
        static final int PUT_BOOLEAN_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+11;
        static final int PUT_STRING_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+7;
        static final int PUT_INT_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+8;
        static final int PUT_LONG_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+9;
        static final int PUT_FLOAT_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+10;
        /**
         * Offset 0, so GET_CURSOR_TRANSACTION equals FIRST_CALL_TRANSACTION itself, which is 1.
         */
        static final int GET_CURSOR_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+0;
        static final int QUERY_STRING_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int REMOVE_ENTRY_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+13;
        static final int PUT_STRING_LIST_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+12;
        static final int PUT_ALL_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+14;
        static final int PUT_BUNDLE_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+15;
        static final int CLEAR_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+16;
        /**
         * Offset 18, used by the keyed addListener, while offset 19 below serves the
         * namespace-wide one.
         */
        static final int ADD_TWICE_LISTENER_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+18;
        static final int ADD_LISTENER_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+19;
        static final int CONTAINS_KEY_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION+17;
    }
}
