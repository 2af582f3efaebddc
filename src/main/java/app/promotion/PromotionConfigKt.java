/*
 * Reads promotion feed and request settings from the "camera_promotion.prop" settings group, each
 * with a default. Most integer values are checked against a range and fall back to the default
 * when outside it. getRequestUrl joins the promotion host with the info path.
 */
package app.promotion;

import app.config.url.UrlConfig;
import app.settings2.SettingsFacade;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionConfigKt {
    public static final String getPromotionUrl() {
        return UrlConfig.getPromotionHost();
    }

    /**
     * Accepts 0 to 20; for example 25 or -1 returns 5.
     */
    public static final int getFeedInterval() {
        int value = SettingsFacade.INSTANCE.getIntOr("camera_promotion.prop", "feed_interval_param", 5);
        return (value < 0 || value > 20) ? 5 : value;
    }

    /**
     * Accepts 1 to 99; 0 returns 2.
     */
    public static final int getFeedMaxDisplayCount() {
        int value = SettingsFacade.INSTANCE.getIntOr("camera_promotion.prop", "feed_max_display_count", 2);
        return (value < 1 || value > 99) ? 2 : value;
    }

    /**
     * No range check, so any stored value, including zero or a negative number, is returned as is.
     */
    public static final int getRequestIntervalTime() {
        return SettingsFacade.INSTANCE.getIntOr("camera_promotion.prop", "request_interval_time", 60);
    }

    public static final String getInfoPath() {
        return SettingsFacade.INSTANCE.getStringOr("camera_promotion.prop", "path.ace.promotion.info", "camera/api/activity/banner/types/list");
    }

    /**
     * Accepts 1 to 20; 0 or 21 returns 3.
     */
    public static final int getFeedStartParam() {
        int value = SettingsFacade.INSTANCE.getIntOr("camera_promotion.prop", "feed_start_param", 3);
        return (value < 1 || value > 20) ? 3 : value;
    }

    /**
     * The host and the path are joined directly, with no separator added between them.
     */
    public static final String getRequestUrl() {
        return Intrinsics.stringPlus(getPromotionUrl(), getInfoPath());
    }
}
