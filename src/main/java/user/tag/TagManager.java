package user.tag;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppInfoFacade;

/**
 * The user tags that the tag service hands out (media source, default attribution), kept in the
 * "user_tag" preferences.
 */
public final class TagManager {

    /** Attribution code used while no tag says otherwise: 1, a natural (organic) user. */
    private static final int DEFAULT_ATTR = 1;

    private TagManager() {
    }

    private static SharedPreferences prefs() {
        return AppInfoFacade.getContext().getSharedPreferences("user_tag", Context.MODE_PRIVATE);
    }

    /** Opens the tag preferences at start, ahead of the first read. */
    public static void init() {
        prefs();
    }

    public static int getDefaultAttr() {
        return prefs().getInt("default_attr", DEFAULT_ATTR);
    }

    /** The scene the user came in through, when the tag service named one. */
    public static String getSceneId() {
        return prefs().getString("scene_id", null);
    }

    public static String getStringPref(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
