package base.common.core.store;

import android.content.Context;

import app.settings2.SettingsFacade;

/**
 * Base of the cloud config files ("*.prop"): each subclass names its file, and reads its values
 * from it through SettingsFacade with a built-in default.
 */
public class PropConfigStore {

    public final Context context;
    public final String file;

    public PropConfigStore(Context context, String file) {
        this.context = context;
        this.file = file;
    }

    public int getInt(String key, int def) {
        return SettingsFacade.getIntOr(file, key, def);
    }

    public String getString(String key, String def) {
        return SettingsFacade.getStringOr(file, key, def);
    }
}
