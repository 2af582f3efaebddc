package app.ui.page.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppInfoFacade;

/**
 * Where pictures are saved: whether the custom root is on, that root, and the document tree that
 * the user granted for it.
 */
public final class StorageConfig {
    private static final String PREFS = "media_file_utils";

    private SharedPreferences prefs() {
        return AppInfoFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isCustomEnabled() {
        return prefs().getBoolean("custom_enabled", false);
    }

    public void setCustomEnabled(boolean enabled) {
        prefs().edit().putBoolean("custom_enabled", enabled).apply();
    }

    public String getCustomRoot() {
        return prefs().getString("custom_root", null);
    }

    public void setCustomRoot(String rootPath) {
        prefs().edit().putString("custom_root", rootPath).apply();
    }

    public String getTreeUri() {
        return prefs().getString("tree_uri", null);
    }

    public void setTreeUri(String uri) {
        prefs().edit().putString("tree_uri", uri).apply();
    }
}
