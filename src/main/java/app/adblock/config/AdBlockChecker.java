package app.adblock.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

import ads.bundle.SelectionRequestBuilder;
import app.common.util.AppInfoFacade;
import app.common.util.base.AppHolder;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class AdBlockChecker extends AppHolder {
    public static volatile AdBlockChecker instance;

    static {
        // The decoded values are not kept
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static final String KEY_SWITCH = StringDecoder.decode("");
    public static final String KEY_ENABLED = StringDecoder.decode("");
    public static final String KEY_CONFIG = StringDecoder.decode("");
    public static final String EVENT_NAME = StringDecoder.decode("");
    public static final String EXPECTED_VALUE = StringDecoder.decode("");

    static {
        new Handler(Looper.getMainLooper());
    }

    public AdBlockChecker(Context context) {
        super(context, StringDecoder.decode(""));
    }

    public static AdBlockChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdBlockChecker.class) {
                if (instance == null) {
                    instance = new AdBlockChecker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The switch defaults to on unless the version equals EXPECTED_VALUE.
     */
    public boolean isSwitchOn() {
        return isSwitchOn(KEY_SWITCH);
    }

    /** The same switch read under the given key. */
    public boolean isSwitchOn(String key) {
        String version = AppInfoFacade.getVersion();
        int defaultValue = EXPECTED_VALUE.equals(version) ? 0 : 1;
        int switchValue = getInt(key, defaultValue);
        return switchValue == 1;
    }

    public boolean checkAdBlock(String placementID, String adType) {
        if (this.isAvailable()) {
            if (TextUtils.isEmpty(placementID)) {
                log(StringDecoder.decode("") + placementID + StringDecoder.decode("") + adType);
                if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                    SelectionRequestBuilder builder = new SelectionRequestBuilder();
                    builder.setTag(EVENT_NAME);
                    builder.setAdType(adType);
                    builder.setPlacement(placementID);
                    builder.setAction(StringDecoder.decode(""));
                    builder.build().execute();
                }
                return true;
            }
            if (!StringDecoder.decode("").equals(placementID)
                    && !StringDecoder.decode("").equals(placementID)) {
                log(StringDecoder.decode("") + placementID + StringDecoder.decode("") + adType);
                if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                    SelectionRequestBuilder builder = new SelectionRequestBuilder();
                    builder.setTag(EVENT_NAME);
                    builder.setAdType(adType);
                    builder.setPlacement(placementID);
                    builder.setAction(StringDecoder.decode(""));
                    builder.build().execute();
                }
                return true;
            }
            log(StringDecoder.decode("") + placementID + StringDecoder.decode("") + adType);
            return false;
        }
        log(StringDecoder.decode("") + placementID + StringDecoder.decode("") + adType);
        return false;
    }

    public boolean isEnabled() {
        int configured = getInt(KEY_ENABLED, 0);
        return configured == 1;
    }

    public final String getConfig() {
        return getString(KEY_CONFIG, "");
    }

    /**
     * Returns false only when the stored config contains the placement id.
     */
    public boolean checkPlacement(String placementId) {
        if (!isAvailable()) {
            return true;
        }

        if (!isEnabled()) {
            log(StringDecoder.decode("") + placementId);
            return true;
        }

        if (TextUtils.isEmpty(placementId)) {
            log(StringDecoder.decode("") + placementId);
            return true;
        }

        String config = getConfig();

        if (TextUtils.isEmpty(config)) {
            log(StringDecoder.decode("") + placementId);
            return true;
        }

        if (config.contains(placementId)) {
            log(StringDecoder.decode("") + placementId + StringDecoder.decode("") + config);
            return false;
        }

        return true;
    }

    public boolean isAvailable() {
        if (!isSwitchOn()) {
            log(StringDecoder.decode(""));
            return false;
        }
        return PermissionGate.check();
    }

    /**
     * Logging is disabled.
     */
    public final void log(String msg) {
    }
}
