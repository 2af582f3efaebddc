/*
 * These are feature-gating predicates, despite the class name. isJuheSwitchOn reads an on/off flag
 * from a settings file, isBlocked combines it with VIP privilege and a download flag, and
 * isAllowed further requires that onboarding is not showing. They chain as isAllowed → isBlocked →
 * isJuheSwitchOn → VipManager.isPrivileged.
 */
package app.model3;

import app.common.util.AppInfoFacade;
import app.config4.FeatureConfig;
import app.guide.DownloadConfig;
import app.settings2.SettingsFacade;
import app.util.date.GridSettings;

public final class StringUtils {
    public static final String CONFIG_FILE = "juhe_total_controll_switch_config.prop";
    private static final String SWITCH_KEY = "juhe_total_controll_switch";
    private static final int SWITCH_ON = 1;
    private static final int SWITCH_OFF = 0;
   
   /**
    * Forced off when VIP is enabled and grid settings are active. Otherwise it is on only if the
    * stored value is 1 and the app is ready; a missing key defaults to 0, meaning off.
    */
   public static final boolean isJuheSwitchOn() {
        if (FeatureConfig.isVipEnabled() && GridSettings.INSTANCE.isActive(AppInfoFacade.getApplication())) {
            return false;
        }
        return SettingsFacade.INSTANCE.getIntOr(CONFIG_FILE, SWITCH_KEY, SWITCH_OFF) == SWITCH_ON && AppInfoFacade.isReady();
    }
    
    /**
     * Privileged users are always blocked. For example, if the user is not privileged, the switch
     * is on and downloads are disabled, the result is false.
     */
    public static final boolean isBlocked() {
        if (VipManager.INSTANCE.isPrivileged()) return true;
        return !isJuheSwitchOn() || DownloadConfig.INSTANCE.isEnabled();
    }

    public static final boolean isAllowed() {
        // Also false while onboarding is shown, even when nothing blocks.
        return !isBlocked() && !FeatureConfig.isShowOnboarding();
    }

    public static final boolean isVip() {
        return VipManager.INSTANCE.isPrivileged();
    }

    public static final boolean isLoggedIn() {
        return AppInfoFacade.isLogin();
    }

    public static final String getConfigFile() {
        return CONFIG_FILE;
    }
}
