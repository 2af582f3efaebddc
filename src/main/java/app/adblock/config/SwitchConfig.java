package app.adblock.config;

import android.annotation.SuppressLint;
import android.content.Context;

import app.camera.core.StringDecoder;
import app.common.util.base.AppHolder;

/**
 * Switch configuration manager
 * Feature switches stored as integer flags.
 */
@SuppressLint("LongLogTag")
public class SwitchConfig extends AppHolder {

    private static final String CONFIG_NAME = StringDecoder
            .decode("CR9VPjINBV4yCBM1WjoDBwNeex0TBUk=");
    public static final String KEY_FLAG_A = StringDecoder.decode("");
    public static final String KEY_FLAG_B = StringDecoder.decode("");
    public static final String KEY_FLAG_C = StringDecoder.decode("");
    public static SwitchConfig sInstance;

    static {
        // The decoded value is not used.
        StringDecoder.decode("");
    }

    public SwitchConfig(Context context) {
        super(context, CONFIG_NAME);
    }

    public static SwitchConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SwitchConfig.class) {
                if (sInstance == null) {
                    sInstance = new SwitchConfig(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public boolean getSwitchA() {
        return getInt(KEY_FLAG_A, 0) == 1;
    }

    public boolean getSwitchB() {
        return getInt(KEY_FLAG_B, 0) == 1;
    }

    public boolean getSwitchC() {
        return getInt(KEY_FLAG_C, 0) == 1;
    }
}
