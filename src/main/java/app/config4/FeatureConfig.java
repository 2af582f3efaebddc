package app.config4;

import app.common.util.AppInfoFacade;
import app.settings2.SettingsFacade;

/**
 * Static accessors over SettingsFacade keys. Each getter reads the value on every call, so a
 * changed setting is seen by the next call with no caching here.
 */
public class FeatureConfig {
    /** The template groups' ids (comma-separated) that the picker keeps when it filters by emotion. */
    public static String getEmotionIds() {
        return SettingsFacade.getString("template_emotion_ids", "");
    }

    public static final String getVipExpiringTip() {
        return SettingsFacade.getString("3HektwB", "您的VIP即将到期");
    }

    public static boolean isLegacyOnly() {
        return false;
    }

    public static boolean isVipTipEnabled() {
        // Any nonzero value enables the tip, unlike the flags that require exactly 1; a stored 2
        // turns this on but would leave an "== 1" flag off.
        return SettingsFacade.getInt("lPpx4Tg", 1) != 0;
    }

    /** The least time, in ms, the cutout page's first loading screen stays up for a non-member. */
    public static int getCutoutDelayMs() {
        return SettingsFacade.getInt("cutout_delay_ms", 0);
    }

    public static int getMaxItemCount() {
        return SettingsFacade.getInt("iHeqWUs", 10);
    }

    public static boolean isBannerEnabled() {
        return SettingsFacade.getInt("PHk9KuB", 0) == 1;
    }

    public static int getCacheSizeLimit() {
        return SettingsFacade.getInt("rGx9gmk", 500);
    }

    public static boolean isOptionalFeatureEnabled() {
        // The settings value matters only while AppInfoFacade.isEnabled() is true; otherwise the
        // flag is off regardless of what is stored.
        if (!AppInfoFacade.isEnabled()) {
            return false;
        }
        return SettingsFacade.getInt("yzlptL", 0) == 1;
    }

    public static boolean isAttributionEnabled() {
        return SettingsFacade.getInt("attribution_enabled", 0) == 1;
    }

    public static boolean isAgeEffectEnabled() {
        return SettingsFacade.getInt("age_effect_enabled", 0) == 1;
    }

    /** The text that the copy dialog shows and puts on the clipboard. */
    public static String getDialogText() {
        return SettingsFacade.getString("copy_dialog_text", "");
    }

    public static String getAdUrl() {
        return SettingsFacade.getString("splash_ad_url", "");
    }

    /** Whether the VIP store is offered; the pages word their tips by it. */
    public static boolean isVipEnabled() {
        return SettingsFacade.getInt("vip_enabled", 0) == 1;
    }

    /** Whether the order list's refund button opens the app's refund page rather than the refund web address. */
    public static boolean isRefundPageEnabled() {
        return SettingsFacade.getInt("refund_page_enabled", 1) == 1;
    }

    /** The refund web address that the order list opens when the refund page is off. */
    public static String getRefundUrl() {
        return SettingsFacade.getString("refund_url", "");
    }

    /** Whether the album grid shows its feed ads. */
    public static boolean isAlbumAdEnabled() {
        return SettingsFacade.getInt("album_ad_enabled", 0) == 1;
    }

    /** Whether the user has VIP rights now. */
    public static boolean isVip() {
        return app.model3.VipManager.INSTANCE.isPrivileged();
    }

    /** 2: no login wall after a purchase; otherwise a VIP without an account is asked to sign in. */
    public static int getLoginWallMode() {
        return SettingsFacade.getInt("login_wall_mode", 0);
    }

    /** The VIP page's type; at 2, closing the VIP page over the cutout editor also leaves the editor. */
    public static int getPageType() {
        return SettingsFacade.getInt("vip_page_type", 0);
    }

    /** How long a top message dialog stays up on its own. */
    public static int getDismissDelaySeconds() {
        return SettingsFacade.getInt("message_dismiss_seconds", 5);
    }

    public static boolean isPopupEnabled() {
        return SettingsFacade.getInt("GHuQYcE", 0) == 1;
    }

    public static boolean isGuideEnabled() {
        return SettingsFacade.getInt("XEg5tv", 0) == 1;
    }

    public static boolean isSplashEnabled() {
        return SettingsFacade.getInt("LP1u5sH", 0) == 1;
    }

    public static boolean isUnsupportedDevice() {
        return false;
    }

    public static boolean isAdSystemOn() {
        return AppInfoFacade.isEnabled();
    }

    public static long getRequestTimeoutMs() {
        return SettingsFacade.getLong("HHgJzqb", 25000L);
    }

    /** Delay in ms before the album's third guide opens the VIP page by itself. */
    public static long getThirdGuideDelay() {
        return SettingsFacade.getLong("third_guide_delay_ms", 5000L);
    }

    public static String getSurveyUrl() {
        String _tmp = SettingsFacade.getString("WHQLkCB", "");
        // An empty or null stored string falls back to the built-in URL, so a blank setting cannot
        // clear it.
        return (_tmp == null || _tmp.isEmpty()) ? "https://wj.qq.com/s2/11312575/9482" : _tmp;
    }

    public static int getLevel() {
        int _tmp = SettingsFacade.getInt("Oa8yJxG", 0);
        // Only 0, 1 and 2 pass; anything outside, such as 3 or -1, reads as 0.
        return (_tmp < 0 || _tmp > 2) ? 0 : _tmp;
    }

    public static String getPromoText() {
        return SettingsFacade.getString("WaKJTZo", "");
    }

    public static boolean isRecommendEnabled() {
        return SettingsFacade.getInt("TakoaqR", 1) != 0;
    }

    public static boolean isAccountFlagOn() {
        if (!AppInfoFacade.isEnabled()) {
            return false;
        }
        return SettingsFacade.getInt("EHo4KrP", 0) == 1;
    }

    /** The save-result page's entry type, as an index of EntryType (0 none, 1 feed, 2 ad). */
    public static int pageTypeIndex() {
        return SettingsFacade.getInt("page_type_index", 0);
    }

    public static boolean isHomeEnabled() {
        return SettingsFacade.getInt("HG7oxq2", 1) == 1;
    }

    public static boolean isExtraEnabled() {
        return SettingsFacade.getInt("La2vr74", 0) == 1;
    }

    public static int getMinCount() {
        // Clamped to at least 1, so a stored 0 or negative value gives 1.
        return Math.max(SettingsFacade.getInt("XHJmDxN", 1), 1);
    }

    public static boolean isShowOnboarding() {
        return SettingsFacade.getInt("tGwmPO7", 0) == 1;
    }

    public static boolean isDebugLogEnabled() {
        return SettingsFacade.getInt("5Gm1GC4", 0) == 1;
    }

    /**
     * Returns the stored value only when it is 1 or more; 0 or negatives yield the caller's
     * default i.
     */
    public static int getLevelOr(int i) {
        int _tmp = SettingsFacade.getInt("vPLwcWs", i);
        return _tmp >= 1 ? _tmp : i;
    }

    public static boolean isWideLayoutOn() {
        // Follows isUnsupportedDevice(), which always returns false, so this is always false.
        return isUnsupportedDevice();
    }

    public static int getRetryOr(int i) {
        int _tmp = SettingsFacade.getInt("FGF3DJ9", i);
        return _tmp >= 1 ? _tmp : i;
    }

    public static boolean isTrackingEnabled() {
        return SettingsFacade.getInt("SGr2yGc", 1) != 0;
    }

    public static boolean isOfflineEnabled() {
        return SettingsFacade.getInt("NHvcTrg", 0) == 1;
    }

    public static final String getMembershipNotice() {
        return SettingsFacade.getString("YaIY6o3", "将于今日为您续上会员。如有问题请联系热线客服。");
    }

    public static String getNoticeText() {
        return SettingsFacade.getString("gGZTVGj", "");
    }

    public static boolean isSyncEnabled() {
        return SettingsFacade.getInt("UGzNdIX", 1) != 0;
    }

    public static String getContactText() {
        return SettingsFacade.getString("TagAuYJ", "");
    }

    public static boolean isSharingEnabled() {
        return SettingsFacade.getInt("ZjTxFh", 1) == 1;
    }

    /** Hours the template feed's cached last page counts as fresh. */
    public static int getCacheHours() {
        return SettingsFacade.getInt("template_feed_cache_hours", 24);
    }

    public static int getPageSize() {
        int _tmp = SettingsFacade.getInt("g9mdv", 5);
        // Zero or negative values fall back to 5.
        return _tmp > 0 ? _tmp : 5;
    }

    public static boolean isPaymentEnabled() {
        if (!AppInfoFacade.isEnabled()) {
            return false;
        }
        return SettingsFacade.getInt("wHGbpxM", 0) == 1;
    }

    public static long getConnectTimeoutMs() {
        return SettingsFacade.getLong("PGhTK11", 3000L);
    }

    public static boolean isLoginRequired() {
        return SettingsFacade.getInt("eGPSBpn", 1) == 1;
    }

    public static int getCountOr(int i) {
        int _tmp = SettingsFacade.getInt("bPcwRgV", i);
        return _tmp >= 1 ? _tmp : i;
    }

    public static String getHotlineNumber() {
        return SettingsFacade.getString("7GuHGt4", "手机号:10000000000");
    }

    public static boolean isFeedbackEnabled() {
        return SettingsFacade.getInt("VGDBs7p", 1) == 1;
    }

    public static boolean isRankingEnabled() {
        return SettingsFacade.getInt("jHa0T7J", 1) == 1;
    }

    public static boolean isTimerEnabled() {
        return SettingsFacade.getInt("vGrf3Dl", 0) == 1;
    }

    public static String getTitleText() {
        return SettingsFacade.getString("uGdcIOl", "");
    }

    public static long getDurationDays() {
        int _tmp = SettingsFacade.getInt("3maANl", 7);
        // Accepted range is 1 to 999 inclusive; out of range returns 7.
        return (_tmp < 1 || _tmp > 999) ? 7L : _tmp;
    }

    public static int getMaxCountLimit() {
        int _tmp = SettingsFacade.getInt("CaAeOrM", 4);
        return (_tmp < 1 || _tmp > 999) ? 4 : _tmp;
    }

    public static boolean isLoginWallEnabled() {
        // Inverted compared with the other gated flags: when AppInfoFacade is disabled the wall is
        // forced on rather than off.
        if (!AppInfoFacade.isEnabled()) {
            return true;
        }
        return SettingsFacade.getInt("WYG5vL", 1) == 1;
    }

    public static int getRowCount() {
        return SettingsFacade.getInt("EYhOs7", 5);
    }

    public static boolean isHighlightEnabled() {
        return SettingsFacade.getInt("eaViyux", 0) == 1;
    }

    public static int getTimeoutMs() {
        int _tmp = SettingsFacade.getInt("qa8Pcjd", 3000);
        // Accepts 1 to 5000 ms; 0, negatives or anything above 5000 give 3000.
        return (_tmp <= 0 || _tmp > 5000) ? 3000 : _tmp;
    }

    public static int getRetryLimit() {
        int _tmp = SettingsFacade.getInt("3b2g9W", 0);
        // Accepts 0 to 10; out of range gives 0.
        return (_tmp < 0 || _tmp > 10) ? 0 : _tmp;
    }

    public static int getStyleType() {
        return SettingsFacade.getInt("PH4hfiy", 0);
    }

    public static int getItemsPerPage() {
        int _tmp = SettingsFacade.getInt("SGbSLUq", 10);
        // Accepts 1 to 100; out of range gives 10.
        return (_tmp < 1 || _tmp > 100) ? 10 : _tmp;
    }

    public static boolean isSearchEnabled() {
        return SettingsFacade.getInt("GHKLrUi", 0) == 1;
    }

    public static boolean isCollectEnabled() {
        return SettingsFacade.getInt("Ba4BmD0", 1) == 1;
    }

    public static boolean isRecordingEnabled() {
        return SettingsFacade.getInt("gHua9iz", 0) == 1;
    }

    public static final boolean isBetaFeatureEnabled() {
        return false;
    }

    public static boolean isPreviewEnabled() {
        return SettingsFacade.getInt("0aW48yn", 1) != 0;
    }

    public static String getFeedbackUrl() {
        String _tmp = SettingsFacade.getString("OHvKPJx", "");
        return (_tmp == null || _tmp.isEmpty()) ? "https://wj.qq.com/s2/11582532/7c03" : _tmp;
    }

    public static boolean isNewUiEnabled() {
        return SettingsFacade.getInt("3afuLSj", 1) == 1;
    }

    public static int getSizeOr(int i) {
        int _tmp = SettingsFacade.getInt("sG0CU8x", i);
        return _tmp >= 1 ? _tmp : i;
    }

    public static boolean isDarkModeEnabled() {
        return SettingsFacade.getInt("FGOdcmw", 0) == 1;
    }

    public static boolean isSubscriptionHidden() {
        return false;
    }

    /** The day of the user's current usage cycle, and how many cycles so far. */
    public static int getCycleDay() {
        return SettingsFacade.getInt("cycle_day", 0);
    }

    public static int getCycleCount() {
        return SettingsFacade.getInt("cycle_count", 0);
    }

    /** Title and text of the reminder that a paid trial has ended. */
    public static String getVipTryPayTitle() {
        return SettingsFacade.getString("vip_try_pay_title", "试用到期提醒");
    }

    public static String getGetVipTryPayContent() {
        return SettingsFacade.getString("vip_try_pay_content", "您的试用已到期，会员将自动续费");
    }

    /** Whether the discovery tab shows its wallpaper page. */
    public static boolean isAdTabEnabled() {
        return SettingsFacade.getInt("discovery_wallpaper_tab", 1) == 1;
    }

    /** Whether the home opens on its second page, after an interstitial or a splash ad. */
    public static boolean isInterstitialAdOn() {
        return SettingsFacade.getInt("home_interstitial_tab", 0) == 1;
    }

    public static boolean isSplashAdOn() {
        return SettingsFacade.getInt("home_splash_tab", 0) == 1;
    }

    /** Seconds between two pages of the promotion banner. */
    public static int getAutoPlayInterval() {
        return SettingsFacade.getInt("banner_auto_play_interval", 3);
    }

    /** Whether a save opens the complete page (else the plain save result page). */
    public static boolean isCompletePageEnabled() {
        return SettingsFacade.getInt("complete_page_enable", 1) == 1;
    }

    /** Days between two rate-us prompts. */
    public static long getRateIntervalDays() {
        return SettingsFacade.getLong("rate_interval_days", 3L);
    }

    /** The app version from which a user who already opened the rating is prompted again. */
    public static int getRateVersionThreshold() {
        return SettingsFacade.getInt("rate_version_threshold", Integer.MAX_VALUE);
    }
}
