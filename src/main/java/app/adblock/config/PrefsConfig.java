package app.adblock.config;

import android.content.Context;

import app.common.util.base.AppHolder;

/**
 * Which parts of a native ad answer a click beyond the network's own: the ad sources and ad types it
 * holds for, and the keys ({@link ad.nativead.NativeKeys}) of the views that join the clickable ones.
 * Each value is a list in one string; an empty one is unset.
 */
public class PrefsConfig extends AppHolder {

    private static final String CONFIG_NAME = "native_click_config";
    public static final String KEY_AD_SOURCES = "ad_sources";
    public static final String KEY_AD_TYPES = "ad_types";
    public static final String KEY_NATIVE_KEYS = "native_keys";

    public static volatile PrefsConfig sInstance;

    public PrefsConfig(Context context) {
        super(context, CONFIG_NAME);
    }

    public static PrefsConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PrefsConfig.class) {
                if (sInstance == null) {
                    sInstance = new PrefsConfig(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public String getAdSourceConfig() {
        return getString(KEY_AD_SOURCES, "");
    }

    public String getAdTypeConfig() {
        return getString(KEY_AD_TYPES, "");
    }

    public String getNativeKeyConfig() {
        return getString(KEY_NATIVE_KEYS, "");
    }
}
