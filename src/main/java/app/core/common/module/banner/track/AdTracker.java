package app.core.common.module.banner.track;

import app.promotion.PromotionInfo;
import app.stats.bridge.EventReportKt;

/** Reports the promotion banners that a page shows and that the user taps. */
public final class AdTracker {
    public static final AdTracker instance = new AdTracker();

    public void reportShow(PromotionInfo info, int position, String page) {
        EventReportKt.reportPositionEventShort("promotion_banner_show", page, info.getTitle(), String.valueOf(position), null, null, null, null, null, null);
    }

    public void reportExposure(PromotionInfo info, Integer position, String page) {
        EventReportKt.reportPositionEventShort("promotion_banner_click", page, info.getTitle(), position == null ? null : String.valueOf(position), null, null, null, null, null, null);
    }
}
