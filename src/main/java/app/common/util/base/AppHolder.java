package app.common.util.base;

import android.content.Context;

import app.common.util.AppInfoFacade;

/**
 * A settings file of the app (a ".prop" file, read through AppInfoFacade: the downloaded copy, else the
 * bundled asset), with typed reads that fall back to the given default.
 */
public class AppHolder {
    public final Context context;
    public final String fileName;

    public AppHolder(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public String getString(String key, String def) {
        return AppInfoFacade.readSetting(fileName, key, def);
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        try {
            return Long.parseLong(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public float getFloat(String key, float def) {
        try {
            return Float.parseFloat(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
