package app.adblock.config;

import android.content.Context;

import app.camera.core.StringDecoder;
import app.common.util.base.AppHolder;

/**
 * Misc configuration manager
 * Miscellaneous flags and string values.
 */
public class MiscConfig extends AppHolder {

    private static final String CONFIG_NAME = StringDecoder
            .decode("CR9VPjICBVQ4Ag81WDEyAkRJJwIR");
    public static final String KEY_VALUE_A = StringDecoder
            .decode("D0RYex1PDg==");
    public static final String KEY_FLAG_A = StringDecoder.decode("");
    public static final String KEY_VALUE_B = StringDecoder
            .decode("CERYex1PDg==");
    public static final String KEY_FLAG_B = StringDecoder.decode("");
    public static final String KEY_VALUE_C = StringDecoder
            .decode("CERKewJPCxclQwU=");
    public static final String KEY_VALUE_D = StringDecoder
            .decode("D0RKewJPCxclQwU=");
    public static MiscConfig sInstance;

    static {
        // The decoded values are not used.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public MiscConfig(Context context) {
        super(context, CONFIG_NAME);
    }

    public static MiscConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MiscConfig.class) {
                if (sInstance == null) {
                    sInstance = new MiscConfig(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public boolean getFlagA() {
        return getInt(KEY_FLAG_A, 0) == 1;
    }

    public boolean getFlagB() {
        return getInt(KEY_FLAG_B, 0) == 1;
    }

    public String getValueC() {
        return getString(KEY_VALUE_C, "");
    }

    public String getValueD() {
        return getString(KEY_VALUE_D, "");
    }

    public String getValueA() {
        return getString(KEY_VALUE_A, "");
    }

    public String getValueB() {
        return getString(KEY_VALUE_B, "");
    }
}
