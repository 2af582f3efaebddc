/*
 * Returns the strategy URL stored in settings under a decoded key, falling back to the mediation
 * config default.
 */
package app.analytics.events;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;

import app.mediation.core.MediationConfig;
import app.settings2.SettingsFacade;

public final class StringDecoder {
    static {
        app.camera.core.StringDecoder.decode("KR9VPkMyHks0GQQNQAAfDTpLOhsIDlwn");
    }

    /**
     * Decoded once, when the class is initialised.
     */
    public static final String STRATEGY_URL_KEY = app.camera.core.StringDecoder.decode("CS10E1xWAA==");

    @SuppressLint("LongLogTag")
    @NonNull
    public static String getStrategyUrl() {
        String requestUrl = SettingsFacade.getString(STRATEGY_URL_KEY, null);
        MediationConfig config = MediationConfig.getInstance();
        String defaultUrl = config.getStrategyUrl();
        // A null or empty stored value both fall back to the default.
        if (Strings.isNullOrEmpty(requestUrl)) {
            requestUrl = defaultUrl;
        }
        return requestUrl;

    }
}
