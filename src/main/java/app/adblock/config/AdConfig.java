package app.adblock.config;

import android.annotation.SuppressLint;
import android.content.Context;

import app.camera.core.StringDecoder;
import app.common.util.base.AppHolder;

/**
 * Ad configuration manager
 * Reads per-source frequency values, with global overrides.
 */
@SuppressLint("LongLogTag")
public class AdConfig extends AppHolder {

    private static final String CONFIG_NAME = StringDecoder
            .decode("CR9VPjIADmY2AhQETXsdEwVJ");
    public static final String SUFFIX_FREQ_A = StringDecoder.decode("");
    public static final String SUFFIX_FREQ_B = StringDecoder.decode("");
    public static final String KEY_CAP_A = StringDecoder.decode("");
    public static final String KEY_CAP_B = StringDecoder.decode("");
    public static final String KEY_IS_ENABLE = StringDecoder.decode("");
    public static AdConfig sInstance;

    static {
        // The decoded value is not used.
        StringDecoder.decode("");
    }

    public AdConfig(Context context) {
        super(context, CONFIG_NAME);
    }

    public static AdConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdConfig.class) {
                if (sInstance == null) {
                    sInstance = new AdConfig(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public int getFrequency(String source) {
        if (!isEnable()) {
            return 1;
        }
        String key = source + SUFFIX_FREQ_A;
        int result = getInt(key, 1);
        result = (result <= 0) ? 1 : result;
        int config = getCapA();
        return (config > 1) ? config : result;
    }

    public final int getCapA() {
        int result = getInt(KEY_CAP_A, 1);
        return (result <= 0) ? 1 : result;
    }

    public boolean isEnable() {
        return getInt(KEY_IS_ENABLE, 0) == 1;
    }

    public int getFrequency2(String source) {
        if (!isEnable()) {
            return 1;
        }
        String key = source + SUFFIX_FREQ_B;
        int result = getInt(key, 1);
        result = (result <= 0) ? 1 : result;
        int config = getCapB();
        return (config > 1) ? config : result;
    }

    public final int getCapB() {
        int result = getInt(KEY_CAP_B, 1);
        return (result <= 0) ? 1 : result;
    }
}
