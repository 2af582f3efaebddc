package app.sdk.core.loader.cache;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import app.ad.core.style.AdStyle;
import app.adblock.config.AdCache;
import app.adblock.config.ConfigLoader;

/** Reads ad configuration values: the stored one of an id, and the bundled one of an ad style. */
public final class ConfigValueReader {

    /** The value stored for the id in the list of [id, value] pairs kept under the key; null when none. */
    public static String readValue(Context context, String key, String id) {
        String pairs = AdCache.getInstance(context).getString(key, "");
        if (TextUtils.isEmpty(pairs) || id == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(pairs);
            for (int i = 0; i < array.length(); i++) {
                JSONArray pair = array.optJSONArray(i);
                if (pair != null && id.equals(pair.optString(0))) {
                    return pair.optString(1);
                }
            }
        } catch (JSONException ignored) {
        }
        return null;
    }

    /** The value of the bundled configuration for the style. */
    public static String readStyleValue(Context context, AdStyle style) {
        switch (style) {
            case BANNER:
                return ConfigLoader.getConfigValueA(context);
            case INTERSTITIAL:
                return ConfigLoader.getConfigValueB(context);
            case DEEP_LINK:
                return ConfigLoader.getConfigValueC(context);
            default:
                return ConfigLoader.getConfigValueD(context);
        }
    }
}
