package app.prefs;

import android.content.Context;

import java.util.List;

import app.device.base.store.DeviceInfoStore;
import app.camera.core.StringDecoder;

/**
 * @deprecated Legacy accessors that delegate to the {@link DeviceInfoStore}.
 */
@Deprecated
public class LegacyPrefsHelper
{
	static
	{
		StringDecoder.decode("Ew0=");
		StringDecoder.decode("AgY=");
		StringDecoder.decode("AgI=");
		StringDecoder.decode("FQ0=");
		StringDecoder.decode("Bho=");
		StringDecoder.decode("FQE=");
	}

	/**
	 * Uses the {@link DeviceInfoStore} to gain access to the user ID.
	 *
	 * @param context Application context
	 *
	 * @return Current user identifier
	 */
	public static final String getUserId(final Context context)
	{
		return DeviceInfoStore.getUserId();
	}

	/**
	 * Retrieves the activity history.
	 *
	 * @param context Application context
	 *
	 * @return The history entries
	 */
	public static List<String> getHistory(final Context context)
	{
		return DeviceInfoStore.getHistory();
	}

	/**
	 * Gets the current device identifier.
	 *
	 * @param context Application context
	 *
	 * @return A device identifier
	 */
	public static String getDeviceId(final Context context)
	{
		return DeviceInfoStore.getDeviceId();
	}
}
