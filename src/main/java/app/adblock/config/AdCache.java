package app.adblock.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.camera.core.StringDecoder;
import app.common.util.base.AppHolder;

/**
 * Ad cache storage
 * Lookup table parsed from a stored JSON array of key/value pairs.
 */
@SuppressLint("LongLogTag")
public class AdCache extends AppHolder {

    private static final String CONFIG_NAME = StringDecoder
            .decode("EhlJCgwFNVo6AwcDXnsdEwVJ");
    public static final String KEY_CACHE = StringDecoder.decode("");
    public static final String KEY_IS_ENABLE = StringDecoder.decode("");
    public static AdCache sInstance;
    public HashMap<String, String> array;

    static {
        // The decoded values are not used.
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public AdCache(Context context) {
        super(context, CONFIG_NAME);
    }

    public static AdCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdCache.class) {
                if (sInstance == null) {
                    sInstance = new AdCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public final synchronized void initCache() {
        try {
            String jsonArrayString = readString();
            if (TextUtils.isEmpty(jsonArrayString)) {
                return;
            }
            if (array == null) {
                array = new HashMap<String, String>();
            }
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray json = jsonArray.getJSONArray(i);
                array.put(json.getString(0), json.getString(1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String readString() {
        return getString(KEY_CACHE, "");
    }

    public synchronized String getCache(String adId) {
        if (!isEnable()) {
            return null;
        }
        if (array == null || array.size() <= 0) {
            initCache();
        }
        if (array != null && array.size() > 0) {
            return array.get(adId);
        }
        return null;
    }

    public boolean isEnable() {
        return getInt(KEY_IS_ENABLE, 0) == 1;
    }

}
