package app.model3;

import app.common.util.AppInfoFacade;

/**
 * Switches of the ad aggregation ("juhe"): ads run while the ad system is on and the user is not
 * a VIP (VipManager).
 */
public final class JuheConfig {

    private JuheConfig() {
    }

    public static boolean isVip() {
        return VipManager.INSTANCE.isPrivileged();
    }

    public static boolean isVipUser() {
        return isVip();
    }

    public static boolean isEnabled() {
        return AppInfoFacade.isEnabled();
    }

    public static boolean isJuheEnabled() {
        return isEnabled();
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    /** Ads are blocked: the ad system is off or the user is a VIP. */
    public static boolean isBlocked() {
        return !isEnabled() || isVip();
    }

    public static boolean isAdEnabled() {
        return !isBlocked();
    }

    public static boolean isBannerEnabled() {
        return !isBlocked();
    }

    public static boolean isAgreed() {
        return AppInfoFacade.isAgreed();
    }

    /** No aggregation request is left pending here. */
    public static boolean isPending() {
        return false;
    }

    /** The path part that marks the aggregation's local files. */
    public static String getKeyword() {
        return AppInfoFacade.getConfigValue("juhe_keyword", "juhe");
    }
}
