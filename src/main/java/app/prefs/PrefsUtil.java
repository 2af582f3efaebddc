package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility methods for the shared preference store.
 */
public final class PrefsUtil
{
	/**
	 * Gets a shared preference store with the specified {@code name}.
	 * Utilizes the APPLICATION CONTEXT of the passed {@link android.content.Context}.
	 *
	 * @param context A context object
	 * @param name Name of the preference file
	 *
	 * @return A preference store
	 */
	public static final SharedPreferences getPreferences(final Context context, final String name)
	{
		final Context app = context.getApplicationContext();
		return (app != null ? app : context).getSharedPreferences(name, 4);
	}
}
