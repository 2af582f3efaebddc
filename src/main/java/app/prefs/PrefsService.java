package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.camera.core.StringDecoder;

/**
 * Binder implementation of the remote preference store.
 */
public class PrefsService extends IRemoteStore.RemoteStoreStub
{
	/**
	 * Structure for a listener instance.
	 */
	public static final class Registration implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		/**
		 * Collection of registered callbacks for this preference key.
		 */
		public final RemoteCallbackList<IPrefsCallback> callbacks = new RemoteCallbackList<IPrefsCallback>();

		public final String name;
		public final String key;

		public Registration(String name, String key)
		{
			this.name = name;
			this.key = key;
		}

		@Override
		public final void onSharedPreferenceChanged(final SharedPreferences prefs, final String key)
		{
			if (this.key != null && !this.key.equals(key))
				return;

			final int amount = callbacks.beginBroadcast();

			for (int i = 0; i < amount; i++)
			{
				try
				{
					callbacks.getBroadcastItem(i).onPrefChanged(name, key);
				}
				catch (final Exception e)
				{

				}
			}

			callbacks.finishBroadcast();

			// no callbacks left: stop listening to the preferences
			if (amount == 0)
				prefs.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	public final Context appContext;

	public static boolean initialized;

	/**
	 * Collection of {@link Registration}s.
	 */
	public final HashMap<String, Registration> listeners = new HashMap<String, Registration>();

	/**
	 * Will be used to execute the registration methods in the MAIN THREAD.
	 */
	public Handler handler;

	/**
	 * Constructs the preferences service.
	 *
	 * @param context Application context
	 */
	public PrefsService(final Context context)
	{
		super();

		Context ctx = context.getApplicationContext();

		if (ctx == null)
			ctx = context;

		this.appContext = ctx;

		initialized = true;

		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Queues the registration for execution in the main thread.
	 *
	 * @param name File name of the preferences
	 * @param key Name of a single preference entry or NULL to observe the entire file.
	 * @param callback Observer
	 */
	public final void registerSafe(final String name, final String key, final IPrefsCallback callback)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			register(name, key, callback);
		else
			handler.post(new Runnable() {
				@Override
				public final void run()
				{
					register(name, key, callback);
				}
			});
	}

	/**
	 * Adds a callback to the existing registration or creates a new observer instance.
	 *
	 * @param name File name of the preferences
	 * @param key Name of a single preference entry or NULL to observe the entire file.
	 * @param callback Observer
	 */
	public final void register(final String name, final String key, final IPrefsCallback callback)
	{
		if (callback == null)
			return;

		final String uniqueKey = name + key;

		Registration registration = listeners.get(uniqueKey);

		if (registration == null)
		{
			registration = new Registration(name, key);

			listeners.put(uniqueKey, registration);
		}

		final SharedPreferences prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(registration);

		registration.callbacks.register(callback);
	}

	/**
	 * Queues the unregistration of a callback for execution in the main thread.
	 *
	 * @param name File name of the preferences
	 * @param key Name of a single preference entry or NULL to observe the entire file.
	 * @param callback Callback
	 */
	public final void unregisterSafe(final String name, final String key, final IPrefsCallback callback)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			unregister(name, key, callback);
		else
			handler.post(new Runnable() {
				@Override
				public final void run()
				{
					unregister(name, key, callback);
				}
			});
	}

	/**
	 * Removes a single callback. If there are no remaining callbacks for this preferences registration,
	 * then the listener will be removed from the SharedPreferences.
	 *
	 * @param name File name of the preferences
	 * @param key Name of a single preference entry or NULL to observe the entire file.
	 * @param callback Callback to remove
	 */
	public final void unregister(final String name, final String key, final IPrefsCallback callback)
	{
		if (callback == null)
			return;

		final String uniqueKey = name + key;
		final Registration registration = listeners.get(uniqueKey);

		if (registration == null)
			return;

		registration.callbacks.unregister(callback);

		if (registration.callbacks.beginBroadcast() == 0)
		{
			appContext.getSharedPreferences(name, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(registration);
			listeners.remove(uniqueKey);
		}

		registration.callbacks.finishBroadcast();
	}



	@Override
	public boolean getBoolean(String name, String key, boolean defVal) throws RemoteException
	{
		return PrefsStore.getBoolean(appContext, name, key, defVal);
	}

	@Override
	public long getLong(String name, String key, long defVal) throws RemoteException
	{
		return PrefsStore.getLong(appContext, name, key, defVal);
	}

	@Override
	public void unregisterListener(String name, IPrefsCallback listener) throws RemoteException
	{
		unregisterSafe(name, null, listener);
	}

	@Override
	public void putInt(String name, String key, int value) throws RemoteException
	{
		PrefsStore.putInt(appContext, name, key, value);
	}

	@Override
	public CursorWindow getCursor(String name) throws RemoteException
	{
		Map<String, ?> map = PrefsStore.getAll(appContext, name);

		if (map == null || map.isEmpty())
			return null;

		final Bundle packet = new Bundle();

		Object value;
		String key;

		for (Map.Entry<String, ?> entry : map.entrySet())
		{
			key   = entry.getKey();
			value = entry.getValue();

			if (value == null || key == null)
				continue;

			if (value instanceof String)
				packet.putString(key, (String) value);
			else if (value instanceof Integer)
				packet.putInt(key, (Integer) value);
			else if (value instanceof Long)
				packet.putLong(key, (Long) value);
			else if (value instanceof Float)
				packet.putFloat(key, (Float) value);
			else if (value instanceof Boolean)
				packet.putBoolean(key, (Boolean) value);
			else if (value instanceof List<?>) {
				final List<?> list = (List<?>) value;

				packet.putStringArrayList(key, new ArrayList<String>((List<String>) list));
			}
			else if (value instanceof Set<?>) {
				final Set<?> set    = (Set<?>) value;
				final List<String> list = new ArrayList<String>();

				list.addAll((Set<String>) set);

				packet.putStringArrayList(key, new ArrayList<String>(list));
			}
		}

		final Parcel p = Parcel.obtain();
		packet.writeToParcel(p, 0);
		final byte[] buffer = p.marshall();
		p.recycle();

		CursorWindow window = new CursorWindow(StringDecoder.decode("Ag=="));
		window.setNumColumns(1);
		window.allocRow();
		window.putBlob(buffer, 0, 0);

		return window;
	}

	@Override
	public boolean containsKey(final String name, final String key) throws RemoteException
	{
		return PrefsStore.contains(appContext, name, key);
	}

	@Override
	public void putStringList(String name, String key, List<String> values) throws RemoteException
	{
		Set<String> set = new HashSet<String>();
		set.addAll(values);

		PrefsStore.putStringSet(appContext, name, key, set);
	}

	@Override
	public int getInt(String name, String key, int defVal) throws RemoteException
	{
		return PrefsStore.getInt(appContext, name, key, defVal);
	}

	@Override
	public List<String> getStringList(String name, String key) throws RemoteException
	{
		Set<String> set = PrefsStore.getStringSet(appContext, name, key);

		ArrayList<String> list = null;

		if (set != null && !set.isEmpty())
		{
			list = new ArrayList<String>();
			list.addAll(set);
		}

		return list;
	}

	@Override
	public void putAll(String name, Map values) throws RemoteException
	{
		PrefsStore.putMap(appContext, name, values);
	}

	@Override
	public void putBoolean(String name, String key, boolean value) throws RemoteException
	{
		PrefsStore.putBoolean(appContext, name, key, value);
	}

	@Override
	public String queryString(String name, String key, String defVal) throws RemoteException
	{
		return PrefsStore.getString(appContext, name, key, defVal);
	}

	@Override
	public void unregisterListener(String filename, String key, IPrefsCallback listener) throws RemoteException
	{
		unregisterSafe(filename, key, listener);
	}

	@Override
	public void addListener(String name, IPrefsCallback listener) throws RemoteException
	{
		registerSafe(name, null, listener);
	}

	@Override
	public void putLong(String name, String key, long value) throws RemoteException
	{
		PrefsStore.putLong(appContext, name, key, value);
	}

	@Override
	public void removeEntry(String name, String key) throws RemoteException
	{
		PrefsStore.remove(appContext, name, key);
	}

	@Override
	public void putString(String name, String key, String value) throws RemoteException
	{
		PrefsStore.putString(appContext, name, key, value);
	}

	@Override
	public void clear(String name) throws RemoteException
	{
		PrefsStore.clear(appContext, name);
	}

	@Override
	public void putFloat(String name, String key, float value) throws RemoteException
	{
		PrefsStore.putFloat(appContext, name, key, value);
	}

	@Override
	public float getFloat(String name, String key, float defVal) throws RemoteException
	{
		return PrefsStore.getFloat(appContext, name, key, defVal);
	}

	@Override
	public void addListener(String name, String key, IPrefsCallback listener) throws RemoteException
	{
		registerSafe(name, key, listener);
	}

	@Override
	public void putBundle(String name, Bundle bundle) throws RemoteException
	{
		PrefsStore.putBundle(appContext, name, bundle);
	}
}
