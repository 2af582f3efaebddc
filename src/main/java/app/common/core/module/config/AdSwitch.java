package app.common.core.module.config;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.common.util.AppInfoFacade;
import app.config4.FeatureConfig;

/**
 * The ad switch of the face pages: while ads are on, the reward unlock shows its animated badge.
 * The settings page's dialogs turn it on and off; it stays on until they do.
 */
public final class AdSwitch {
    public static final AdSwitch INSTANCE = new AdSwitch();

    private static final String PREFS = "ad_switch";
    private static final String KEY = "enabled";

    private AdSwitch() {
    }

    public static void setEnabled(boolean enabled) {
        CommonSharedPrefs.putBoolean(PREFS, AppInfoFacade.getApplication(), KEY, enabled);
    }

    public boolean getValue() {
        return FeatureConfig.isAdSystemOn()
                && CommonSharedPrefs.getBoolean(PREFS, AppInfoFacade.getApplication(), KEY, true);
    }

    public boolean isOn() {
        return getValue();
    }
}
